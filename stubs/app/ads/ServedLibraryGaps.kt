// Stand-ins for library members newer than, or private in, the served versions, named by kinds of app.ads.TaskDispatcher
// that the program does not construct: firebase-config 21.5.0 has no custom signals, lottie's view keeps its
// cache-composition flag private, and WorkManager 2.9.1 has no back-off setting for work the system interrupts.
package app.ads

import androidx.work.impl.model.WorkSpec
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.CustomSignals
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.WeakHashMap

private val customSignals = WeakHashMap<FirebaseRemoteConfig, Map<String, String>>()

/** Keeps the signals for this config's next fetch (the served fetch does not send them). */
fun FirebaseRemoteConfig.setCustomSignals(signals: CustomSignals): Task<Void?> {
    synchronized(customSignals) { customSignals[this] = signals.signals }
    return Tasks.forResult(null)
}

/** Whether the view caches its compositions: lottie's default, true, which the served view does not expose. */
val LottieAnimationView.j: Boolean
    get() = true

/** Null: the served WorkManager has no such setting, so interrupted work is never backed off. */
val WorkSpec.backOffOnSystemInterruptions: Boolean?
    get() = null
