// Stand-in for a renamed internal of AWS smithy-kotlin's deserializers, as the STS error parsers of app.util3 call it:
// a failed read rewrapped as a DeserializationException that names the expected shape.
package app.serde

import aws.smithy.kotlin.runtime.serde.DeserializationException

object DeserializationErrors {
    fun <T> failure(message: String, cause: Throwable): Result<T> =
        Result.failure(DeserializationException(message, cause))
}
