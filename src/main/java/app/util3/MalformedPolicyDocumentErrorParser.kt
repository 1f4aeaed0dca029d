/*
 * Builds a MalformedPolicyDocumentException from an XML error body. The payload is parsed,
 * narrowed to its error element, and each child tag is visited in turn, with the text of a
 * "message" tag copied into the builder. A null payload skips parsing and still yields an
 * exception through the same correctErrors and build steps.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_SUPER_INTERFACE")

package app.util3

import aws.sdk.kotlin.runtime.auth.credentials.internal.sts.model.MalformedPolicyDocumentException

import app.http.HttpCall
import app.http2.ErrorParser
import app.http2.HttpUtils
import app.operation.ExecutionContext
import app.serde.DeserializationErrors

abstract class MalformedPolicyDocumentErrorParser : ErrorParser<MalformedPolicyDocumentException> {

  companion object {
    @JvmStatic
    fun parseErrorResponse(
      context: ExecutionContext,
      call: HttpCall,
      payload: ByteArray?,
    ): MalformedPolicyDocumentException {
      val builder = MalformedPolicyDocumentException.Builder()

      if (payload != null) {
        val reader = Helpers.parseXml(payload)
        val errorNode = HttpUtils.extractErrorNode(reader)

        while (true) {
          val event = errorNode.nextTag() ?: break

          if (event.name == "message") {
            // A failed read is rewrapped with the expected shape, and getOrThrow then throws it,
            // so a malformed message ends parsing instead of leaving the message unset.
            var result = runCatching { Helpers.readText(event) }
            val error = result.exceptionOrNull()
            if (error != null) {
              result = DeserializationErrors.failure(
                "expected (string: `com.amazonaws.sts#malformedPolicyDocumentMessage`)",
                error,
              )
            }
            builder.message = result.getOrThrow()
          }

          // Every tag, matched or not, goes through skip before the next nextTag call, and the
          // loop stops when nextTag returns null.
          event.skip()
        }
      }

      builder.correctErrors()
      return builder.build()
    }
  }
}
