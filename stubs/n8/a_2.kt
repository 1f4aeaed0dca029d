// Stand-in for a renamed internal of coil (a target that shows the image in the view b) (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package n8

import android.widget.ImageView

class a_2(@JvmField val b: ImageView)
