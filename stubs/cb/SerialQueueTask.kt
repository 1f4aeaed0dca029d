// Stand-in for a renamed internal of an ad SDK (SerialQueueTask, a background task of a serial queue) (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package cb

import android.os.AsyncTask

abstract class SerialQueueTask : AsyncTask<Any?, Any?, Any?>()
