/*
 * Builds a RegionDisabledException from an XML error body. After parsing, the code moves to the
 * error element and iterates its child tags, taking the text of any "message" tag as the
 * exception's message. A null payload bypasses parsing, and correctErrors and build still run.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_SUPER_INTERFACE")

package app.util3

import aws.sdk.kotlin.runtime.auth.credentials.internal.sts.model.RegionDisabledException

import app.http.HttpCall
import app.http2.ErrorParser
import app.http2.HttpUtils
import app.operation.ExecutionContext
import app.serde.DeserializationErrors

abstract class RegionDisabledErrorParser : ErrorParser<RegionDisabledException> {

  companion object {
    @JvmStatic
    fun parseErrorResponse(
      context: ExecutionContext,
      call: HttpCall,
      payload: ByteArray?,
    ): RegionDisabledException {
      val builder = RegionDisabledException.Builder()

      if (payload != null) {
        val reader = Helpers.parseXml(payload)
        val errorNode = HttpUtils.extractErrorNode(reader)

        while (true) {
          val event = errorNode.nextTag() ?: break

          if (event.name == "message") {
            // A read failure becomes a deserialization failure carrying the expected shape, and
            // getOrThrow throws it, so parsing stops there.
            var result = runCatching { Helpers.readText(event) }
            val error = result.exceptionOrNull()
            if (error != null) {
              result = DeserializationErrors.failure(
                "expected (string: `com.amazonaws.sts#regionDisabledMessage`)",
                error,
              )
            }
            builder.message = result.getOrThrow()
          }

          // Each tag is skipped after it is inspected, and iteration ends once nextTag yields
          // null.
          event.skip()
        }
      }

      builder.correctErrors()
      return builder.build()
    }
  }
}
