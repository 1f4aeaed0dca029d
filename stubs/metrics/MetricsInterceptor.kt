// Stand-in for a renamed internal of AWS smithy-kotlin's operation metrics interceptor (used by kinds of app.util3.Helpers that the program does not construct).
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package metrics

import aws.smithy.kotlin.runtime.http.operation.OperationMetrics

/** Records [metrics] for calls of [service].[operation]. */
class MetricsInterceptor(val metrics: OperationMetrics, val service: String, val operation: String)
