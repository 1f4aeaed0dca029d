// Stand-in for a renamed internal of AWS smithy-kotlin's operation handlers and keys (used by kinds of app.util3.Helpers that the program does not construct).
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package rpc

import aws.smithy.kotlin.runtime.collections.AttributeKey
import aws.smithy.kotlin.runtime.collections.Attributes
import aws.smithy.kotlin.runtime.http.operation.OperationMetrics
import aws.smithy.kotlin.runtime.retries.RetryStrategy
import aws.smithy.kotlin.runtime.retries.policy.RetryPolicy
import aws.smithy.kotlin.runtime.retries.getOrThrow
import handling.Handler

/** What an operation is: its service and name. */
class OperationDescriptor(val service: String, val operation: String)

object OperationKeys {
    val cleanupTasks = AttributeKey<List<Any?>>("CleanupTasks")
    val invocationId = AttributeKey<String>("SdkInvocationId")
    val metrics = AttributeKey<OperationMetrics>("OperationMetrics")
    val rpcAttributes = AttributeKey<Attributes>("RpcAttributes")
}

interface RequestTransformer {
    suspend fun transform(request: Any?): Any?
}

interface ResponseTransformer {
    suspend fun transform(response: Any?): Any?
}

/** Checks a received response (the interceptor the receive stage always gets). */
object ResponseCheck

/** Runs the chain starting at [inner] for one operation ([state] is the operation's interceptor state). */
class PipelineHandler(val inner: Handler, val state: Any) : Handler {
    override suspend fun call(request: Any?): Any? = inner.call(request)
}

/** Passes each call through [transformer]: kind 0 transforms the request, 1 the response. */
class TransformingHandler(val inner: Handler, val transformer: Any, val state: Any, val kind: Int) : Handler {
    override suspend fun call(request: Any?): Any? = if (kind == 0) {
        inner.call((transformer as RequestTransformer).transform(request))
    } else {
        (transformer as ResponseTransformer).transform(inner.call(request))
    }
}

/** Retries [inner] with [strategy], classifying results with [policy]. */
class RetryingHandler(val inner: Handler, val state: Any, val strategy: RetryStrategy, val policy: RetryPolicy<Any?>) : Handler {
    override suspend fun call(request: Any?): Any? = strategy.retry(policy) { inner.call(request) }.getOrThrow()
}
