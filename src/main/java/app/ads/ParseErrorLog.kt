package app.ads

/**
 * Messages of configuration parse failures, one log per exception class (parseClickTrackingConfig adds to it).
 */
class ParseErrorLog private constructor() {
    val messages: MutableList<String> = ArrayList()

    companion object {
        private val logs = HashMap<String, ParseErrorLog>()

        @Synchronized
        fun forException(exception: Throwable): ParseErrorLog =
            logs.getOrPut(exception.javaClass.name) { ParseErrorLog() }
    }
}
