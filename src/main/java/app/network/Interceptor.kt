package app.network

import aws.smithy.kotlin.runtime.client.ProtocolRequestInterceptorContext
import aws.smithy.kotlin.runtime.http.interceptors.HttpInterceptor
import aws.smithy.kotlin.runtime.http.request.HttpRequest
import aws.smithy.kotlin.runtime.http.request.toBuilder
import aws.smithy.kotlin.runtime.net.url.Url

/**
 * First interceptor of the AWS clients (Cognito identity, KMS). When the setting "awsServerUrl" names
 * a server (a run or test on this machine), each signed request is sent to that server's scheme, host
 * and port instead of the AWS endpoint; otherwise requests go out unchanged.
 */
class Interceptor : HttpInterceptor {
    override suspend fun modifyBeforeTransmit(context: ProtocolRequestInterceptorContext<Any, HttpRequest>): HttpRequest {
        val server = System.getProperty("awsServerUrl") ?: return context.protocolRequest
        val target = Url.parse(server)
        val builder = context.protocolRequest.toBuilder()
        builder.url.scheme = target.scheme
        builder.url.host = target.host
        builder.url.port = target.port
        return builder.build()
    }
}
