// Stand-in for a renamed internal of SLF4J's logging event (used by kinds of app.dispatch3.GenericWorker that the program does not construct).
package logevent

enum class Level { ERROR, WARN, INFO, DEBUG, TRACE }

class KeyValuePair(val key: String?, val value: Any?)

class LogEvent(val level: Level) {
    var keyValuePairs: MutableList<KeyValuePair>? = null
    var message: String? = null
    var throwable: Throwable? = null
    var callerBoundary: String? = null
}
