// Stand-in for a renamed internal of AndroidX paging (the listeners of combined load states) (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package g2

import java.util.concurrent.CopyOnWriteArrayList

class a_2 : CopyOnWriteArrayList<Any?>()
