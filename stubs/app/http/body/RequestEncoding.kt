// Stand-ins for renamed internals of AWS smithy-kotlin, as app.http.EngineRequestHandler names them: the request
// builder that an operation carries, and the built request (the served HttpRequest) that an engine sends.
package app.http.body

typealias HttpRequestPayload = aws.smithy.kotlin.runtime.http.request.HttpRequest

/** Builds the request that an engine sends. */
interface BodyEncoder {
    fun encode(): HttpRequestPayload
}
