// Stand-in for another version's name (used only by kind 1 of androidx.lifecycle.AppLifecycleEventObserver, which the program does not
// construct): what is told once its lifecycle has started.
package u2

interface StartListener {
    fun onStarted()
}
