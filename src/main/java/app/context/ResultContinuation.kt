/*
 * Declares a continuation: its coroutine context and resumeWith taking a Result.
 */
package app.context

import kotlin.coroutines.CoroutineContext

interface ResultContinuation<in T> {

    val context: CoroutineContext

    fun resumeWith(result: Result<T>)
}
