// Stand-in for a renamed internal of aws-sdk-kotlin's business metrics (used by kinds of app.dispatch4.TaskDispatcher that the program does not construct).
package app.metrics

import aws.smithy.kotlin.runtime.collections.AttributeKey
import aws.smithy.kotlin.runtime.collections.MutableAttributes
import aws.smithy.kotlin.runtime.collections.appendValue

/** A metric with the short identifier sent in the user agent. */
interface Metric {
    val identifier: String
}

enum class BusinessMetric(override val identifier: String) : Metric {
    SERVICE_ENDPOINT_OVERRIDE("N"),
    ACCOUNT_ID_BASED_ENDPOINT("O"),
    RESOLVED_ACCOUNT_ID("T"),
}

object BusinessMetrics {
    val ENDPOINT_OVERRIDE = AttributeKey<Boolean>("EndpointOverride")
    val ACCOUNT_ID_ENDPOINT = AttributeKey<Boolean>("AccountIdBasedEndpoint")
    val METRICS = AttributeKey<List<String>>("BusinessMetrics")

    fun emit(attributes: MutableAttributes, metric: Metric) {
        attributes.appendValue(METRICS, metric.identifier)
    }
}
