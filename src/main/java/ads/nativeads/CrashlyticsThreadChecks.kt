// Another version's names for Crashlytics' thread checks (a, b, c on CrashlyticsWorkers), kept for kinds 5-7 of
// ValueSupplier, which the program does not construct; the served CrashlyticsWorkers keeps its checks private.
package ads.nativeads

import android.os.Looper
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers

/** True on a thread of the background worker. */
internal fun CrashlyticsWorkers.Companion.a(): Boolean = Thread.currentThread().name.contains("Background")

/** True on a thread of the blocking worker. */
internal fun CrashlyticsWorkers.Companion.b(): Boolean = Thread.currentThread().name.contains("Blocking")

/** True off the main thread. */
internal fun CrashlyticsWorkers.Companion.c(): Boolean = Looper.getMainLooper() != Looper.myLooper()
