/*
 * Builds a PackedPolicyTooLargeException from an XML error body. The payload is parsed, reduced to
 * its error element, and the child tags are walked one by one, with a "message" tag's text stored
 * on the builder. When the payload is null, parsing is skipped and the builder is still corrected
 * and built.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_SUPER_INTERFACE")

package app.util3

import aws.sdk.kotlin.runtime.auth.credentials.internal.sts.model.PackedPolicyTooLargeException

import app.http.HttpCall
import app.http2.ErrorParser
import app.http2.HttpUtils
import app.operation.ExecutionContext
import app.serde.DeserializationErrors

abstract class PackedPolicyTooLargeErrorParser : ErrorParser<PackedPolicyTooLargeException> {

  companion object {
    @JvmStatic
    fun parseErrorResponse(
      context: ExecutionContext,
      call: HttpCall,
      payload: ByteArray?,
    ): PackedPolicyTooLargeException {
      val builder = PackedPolicyTooLargeException.Builder()

      if (payload != null) {
        val reader = Helpers.parseXml(payload)
        val errorNode = HttpUtils.extractErrorNode(reader)

        while (true) {
          val event = errorNode.nextTag() ?: break

          if (event.name == "message") {
            // If reading the text fails, the error is replaced by a deserialization failure naming
            // the expected shape, which getOrThrow rethrows and which aborts the whole parse.
            var result = runCatching { Helpers.readText(event) }
            val error = result.exceptionOrNull()
            if (error != null) {
              result = DeserializationErrors.failure(
                "expected (string: `com.amazonaws.sts#packedPolicyTooLargeMessage`)",
                error,
              )
            }
            builder.message = result.getOrThrow()
          }

          // skip is applied to each visited tag, read or not, before the next nextTag call. A null
          // tag ends the loop.
          event.skip()
        }
      }

      builder.correctErrors()
      return builder.build()
    }
  }
}
