package app.logging

import app.context.ContextKey

/**
 * No-op logger that does nothing. Its single instance also serves as the key of LoggingContextElement.
 */
class NoopLogger : LogSink, LogContext, LogLevelFilter, ContextKey {
    /**
     * Every category reports disabled, so callers that check first can skip building messages.
     */
    override fun isEnabled(category: EventCategory): Boolean = false
    override fun logError(e: Throwable, block: () -> Any?) {}
    override fun logWarning(e: Throwable, block: () -> Any?) {}

    /**
     * Tagged contexts are also no-ops, so nothing derived from this logger ever records.
     */
    override fun forTag(tag: String): LogContext = NoopLogSink
    override fun flush() {}
    override fun recordException(ex: Throwable) {}
    override fun putValue(value: Any, key: String) {}
    override fun measure(block: () -> Any?) {}
    override fun sinkFor(category: EventCategory): LogSink = NoopLogTarget
    override fun logFailure(e: Throwable, block: () -> Any?) {}
}
