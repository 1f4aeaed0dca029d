// Stand-in for a renamed internal of AWS smithy-kotlin, as the STS error parsers of app.util3 name it: the served HTTP
// call (request and response).
package app.http

typealias HttpCall = aws.smithy.kotlin.runtime.http.HttpCall
