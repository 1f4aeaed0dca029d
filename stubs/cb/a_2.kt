// Stand-in for a renamed internal of an ad SDK (a background task of a serial queue) (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package cb

import android.os.AsyncTask

abstract class a_2 : AsyncTask<Any?, Any?, Any?>()
