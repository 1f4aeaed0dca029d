// Stand-in for a renamed internal of SLF4J's fluent logging event builder (used by kinds of app.dispatch3.GenericWorker that the program does not construct).
package logging

import supplier.MessageSupplier

interface LogEventBuilder {
    fun addKeyValue(value: Any?, key: String?): LogEventBuilder
    fun setMessage(supplier: MessageSupplier): LogEventBuilder
    fun setCause(cause: Throwable?): LogEventBuilder
    fun log()
}
