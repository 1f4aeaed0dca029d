/*
 * Creates ViewModels through the shared instantiator from the class alone, ignoring any
 * CreationExtras. The KClass and extras overloads both funnel into the Class-only create. One
 * instance is reused through instance.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.lifecycle

import kotlin.reflect.KClass
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.CreationExtras.Key as ExtrasKey
import androidx.lifecycle.viewmodel.internal.JvmViewModelProviders as ViewModelInstantiator

open class DefaultViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ViewModelInstantiator.createViewModel(modelClass)
    }

    /**
     * Extras are dropped, so a ViewModel that needs them cannot be built by this factory.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return create(modelClass)
    }

    /**
     * Converts to the Java class, then follows the same path as the overload above.
     */
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        return create(modelClass.java, extras)
    }

    companion object {
        private var _instance: DefaultViewModelFactory? = null

        @JvmField
        val VIEW_MODEL_KEY: ExtrasKey<String> = ViewModelProvider.VIEW_MODEL_KEY

        @JvmStatic
        val instance: DefaultViewModelFactory
            get() {
                // Created on first access; later reads return the same object.
                if (_instance == null) {
                    _instance = DefaultViewModelFactory()
                }
                return _instance!!
            }
    }
}
