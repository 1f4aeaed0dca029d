package c

import android.os.Bundle
import androidx.lifecycle.g1
import androidx.savedstate.SavedStateRegistry

/**
 * Saved-state provider with a kind. Kind 1 saves the state map of a g1 built from an initial state
 * map (g1.first): its keys and values go into the bundle as two parallel lists, "keys" and "values".
 */
class StateProvider(@JvmField val owner: Any, @JvmField val kind: Int) : SavedStateRegistry.SavedStateProvider {
    @Suppress("UNCHECKED_CAST")
    override fun saveState(): Bundle {
        val state = (owner as g1).first as Map<String, Any?>
        val keys = ArrayList<Any?>(state.size)
        val values = ArrayList<Any?>(state.size)
        for ((key, value) in state) {
            keys.add(key)
            values.add(value)
        }
        val bundle = Bundle()
        bundle.putSerializable("keys", keys)
        bundle.putSerializable("values", values)
        return bundle
    }
}
