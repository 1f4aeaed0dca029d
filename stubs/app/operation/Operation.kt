// Stand-in for a renamed internal of AWS smithy-kotlin's operation context (used by kinds of app.dispatch4.TaskDispatcher that the program does not construct).
package app.operation

import aws.smithy.kotlin.runtime.collections.AttributeKey
import aws.smithy.kotlin.runtime.collections.MutableAttributes
import aws.smithy.kotlin.runtime.identity.Identity
import kotlin.time.Duration

object OperationAttributes {
    val CLOCK_SKEW = AttributeKey<Duration>("aws.smithy.kotlin#ClockSkew")
}

/** What endpoint resolution sees of an operation: its attributes and the resolved identity. */
class RequestContext(val attributes: MutableAttributes, val identity: Identity)
