/*
 * Callback for Firebase topic tasks: tag 0 does nothing, and any other tag logs the registrar's
 * status text whatever the outcome.
 */
package app.push

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class TopicCompleteListener(val pushRegistrar: PushRegistrar, val tag: Int) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        when(tag) {
            // Subscribe ALL
            0 -> {}
            // Unsubscribe VIP
            else -> {PushRegistrar.log("unsubscribeFromTopic VIP user_status ${pushRegistrar.userStatusText}")}
        }
    }
}
