// Stand-in for a renamed internal of AWS smithy-kotlin: its HTTP request builder, as auth/SignHttpRequest.kt names it
// (app.function.FunctionDispatcher imports the same served class under this name). It hands on to the served class.
package http

typealias BodyEncoder = aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
