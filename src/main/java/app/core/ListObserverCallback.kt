package app.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.network.ApiLoading

/**
 * Source callback of a MediatorLiveData that watches several LiveData at once. Kind 3 (the author
 * page): the mediator held by holder turns true once every target holds a finished result, i.e.
 * a value that is neither missing nor still loading.
 */
class ListObserverCallback(
    @JvmField val kind: Int,
    @JvmField val targets: List<LiveData<*>>,
    @JvmField val holder: MultiPurposeHandler
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (kind) {
            3 -> {
                val mediator = holder.target as MediatorLiveData<Any?>
                mediator.value = targets.all { it.value != null && it.value !is ApiLoading<*> }
            }
        }
        return Unit
    }
}
