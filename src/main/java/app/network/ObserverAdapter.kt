/*
 * Adapts a function to an androidx Observer. Equality and hash follow the wrapped function, so two
 * adapters around the same function compare equal.
 */
package app.network

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter(private val target: (Any?) -> Any?, @JvmField val kind: Int) : Observer<Any?>, FunctionAdapter {
	override fun onChanged(value: Any?) {
		target.invoke(value)
	}

	override fun equals(other: Any?): Boolean {
		return other is Observer<*> && other is FunctionAdapter && target == other.functionDelegate
	}

	override fun getFunctionDelegate(): Function<*> = target

	override fun hashCode(): Int = target.hashCode()
}
