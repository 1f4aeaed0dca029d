// Stand-in for a renamed internal of AWS smithy-kotlin's SDK log modes (used by kinds of app.ads.DelegatingFunction that the program does not construct): each mode is a bit of a mask, named as the configuration names it.
package logging

open class LoggingMode(val mask: Int, private val label: String) {
    override fun toString() = label
}

class CombinedLoggingMode(mask: Int, kind: Int) : LoggingMode(mask, "Composite") {
    companion object {
        @JvmField val LOG_REQUEST = LoggingMode(1, "LogRequest")
        @JvmField val LOG_REQUEST_WITH_BODY = LoggingMode(3, "LogRequestWithBody")
        @JvmField val LOG_RESPONSE = LoggingMode(4, "LogResponse")
        @JvmField val LOG_RESPONSE_WITH_BODY = LoggingMode(12, "LogResponseWithBody")
    }
}
