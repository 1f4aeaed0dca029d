// Stand-in for a renamed internal of a served library's main-thread handler (used by kinds of app.network2.NetworkCallbackHandler that the program does not construct).
package mainthread

import android.os.Handler
import android.os.Looper

object MainThread {
    @JvmStatic
    fun handler(): Handler = Handler(Looper.getMainLooper())
}
