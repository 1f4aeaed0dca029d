// Stand-ins for renamed internals of AWS smithy-kotlin's telemetry logging API (logger provider, logger, log record
// builder, log level, and their no-op forms), as app.logging.NoopLogger implements them: called members only.
package app.logging

/** The level of a log record: the served smithy-kotlin level. */
typealias EventCategory = aws.smithy.kotlin.runtime.telemetry.logging.LogLevel

/** Gives the logger of a tag. */
interface LogLevelFilter {
    fun forTag(tag: String): LogContext
}

/** A logger: level checks, messages with a cause, and a record builder per level. */
interface LogContext {
    fun isEnabled(category: EventCategory): Boolean
    fun logError(e: Throwable, block: () -> Any?)
    fun logWarning(e: Throwable, block: () -> Any?)
    fun logFailure(e: Throwable, block: () -> Any?)
    fun sinkFor(category: EventCategory): LogSink
}

/** Builds one log record and emits it on flush. */
interface LogSink {
    fun recordException(ex: Throwable)
    fun putValue(value: Any, key: String)
    fun measure(block: () -> Any?)
    fun flush()
}

/** The logger that records nothing. */
object NoopLogSink : LogContext {
    override fun isEnabled(category: EventCategory): Boolean = false
    override fun logError(e: Throwable, block: () -> Any?) {}
    override fun logWarning(e: Throwable, block: () -> Any?) {}
    override fun logFailure(e: Throwable, block: () -> Any?) {}
    override fun sinkFor(category: EventCategory): LogSink = NoopLogTarget
}

/** The record builder that emits nothing. */
object NoopLogTarget : LogSink {
    override fun recordException(ex: Throwable) {}
    override fun putValue(value: Any, key: String) {}
    override fun measure(block: () -> Any?) {}
    override fun flush() {}
}
