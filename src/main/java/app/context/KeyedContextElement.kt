/*
 * Base for a coroutine context element whose key is given at construction and cannot be
 * overridden. Lookup, key removal and combining with other contexts are delegated to
 * DateFormatUtils helpers.
 */
package app.context

import app.util.DateFormatUtils
import kotlin.coroutines.CoroutineContext

abstract class KeyedContextElement(final override val key: CoroutineContext.Key<*>) : CoroutineContext.Element {
    /**
     * Folding a single element applies operation once, to itself.
     */
    final override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(initial, this)

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        @Suppress("UNCHECKED_CAST")
        DateFormatUtils.getElement(this, key) as E?

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
        DateFormatUtils.minusKey(this, key)

    final override operator fun plus(context: CoroutineContext): CoroutineContext =
        DateFormatUtils.plus(this, context)
}
