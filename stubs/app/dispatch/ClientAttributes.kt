// Stand-in for a renamed internal of AWS smithy-kotlin's client attributes (used by kinds of app.dispatch4.TaskDispatcher that the program does not construct).
package app.dispatch

import aws.smithy.kotlin.runtime.collections.AttributeKey

enum class LogFlag { REQUEST, RESPONSE, SIGNING }

/** The enabled log flags of a client. */
class LogMode(val flags: Set<LogFlag>) {
    fun isEnabled(flag: LogFlag): Boolean = flag in flags
}

object ClientAttributes {
    val LOG_MODE = AttributeKey<LogMode>("LogMode")
    val OPERATION_NAME = AttributeKey<String>("OperationName")
}
