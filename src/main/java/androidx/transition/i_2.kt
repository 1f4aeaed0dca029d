package androidx.transition

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.account.ImageLoader
import app.account.ImageSetter
import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

/**
 * Two jobs, one per constructor:
 * - (context, start, block): runs [block] (a suspend function of the scope, given as (scope,
 *   continuation)) as a coroutine in the context and completes the future
 *   (AndroidCompat.toListenableFuture) with its result, its failure, or as cancelled; cancelling
 *   the future cancels the coroutine.
 * - (bitmap, view, url, loader): the failure listener of DetectTarget's object detection; as the
 *   image loader's fallback rule says, a failure shows the bitmap uncropped.
 */
class i_2 private constructor(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
) : CallbackToFutureAdapter.Resolver<Any?>, OnFailureListener {

    constructor(context: CoroutineContext, start: CoroutineStart, block: (Any?, Any?) -> Any?) :
        this(context, start, block as Any?)

    constructor(bitmap: Bitmap, view: ImageView, url: String?, @Suppress("UNUSED_PARAMETER") loader: ImageLoader) :
        this(bitmap as Any?, view as Any?, url as Any?)

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        val context = first as CoroutineContext
        val start = second as CoroutineStart
        @Suppress("UNCHECKED_CAST")
        val block = third as (Any?, Any?) -> Any?
        val job = CoroutineScope(context).launch(start = start) {
            try {
                val result = suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> block(this, continuation) }
                completer.set(result)
            } catch (e: CancellationException) {
                completer.setCancelled()
            } catch (t: Throwable) {
                completer.setException(t)
            }
        }
        completer.addCancellationListener({ job.cancel() }, { it.run() })
        return job
    }

    override fun onFailure(e: Exception) {
        e.printStackTrace()
        Handler(Looper.getMainLooper()).post(ImageSetter(second as ImageView, third as String?, first as Bitmap, 2))
    }
}
