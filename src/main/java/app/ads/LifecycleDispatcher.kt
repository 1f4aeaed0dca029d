/*
 * Maps a fixed kind number to one lifecycle call on a LifecycleEventRelay, so one Consumer class
 * can stand for eight callbacks. Kinds 0 to 6 pick destroy, create, pause, save, start, restart
 * and resume, and every other value, negatives included, calls onStop. An argument that is not a
 * relay, null included, fails the cast.
 */
package app.ads

import java.util.function.Consumer

class LifecycleDispatcher(
    @JvmField val kind: Int
) : Consumer<Any?> {

    override fun accept(arg0: Any?) {
        when (kind) {
            0 -> {
                arg0 as LifecycleEventRelay
                arg0.onDestroy()
            }
            1 -> {
                arg0 as LifecycleEventRelay
                arg0.onCreate()
            }
            2 -> {
                arg0 as LifecycleEventRelay
                arg0.onPause()
            }
            3 -> {
                arg0 as LifecycleEventRelay
                arg0.onSave()
            }
            4 -> {
                arg0 as LifecycleEventRelay
                arg0.onStart()
            }
            5 -> {
                arg0 as LifecycleEventRelay
                arg0.onRestart()
            }
            6 -> {
                arg0 as LifecycleEventRelay
                arg0.onResume()
            }
            else -> {
                arg0 as LifecycleEventRelay
                arg0.onStop()
            }
        }
    }
}
