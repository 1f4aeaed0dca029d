// Stand-in for a renamed internal of AndroidX savedstate (Recreator: the observer that, once the owner is created, restores the
// components recreated with it; none are registered here, so it only stops observing) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package u2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class Recreator(@JvmField val owner: LifecycleOwner, kind: Int) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_CREATE) source.lifecycle.removeObserver(this)
    }
}
