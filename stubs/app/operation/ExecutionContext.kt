// Stand-in for a renamed internal of AWS smithy-kotlin, as the STS error parsers of app.util3 name it: the served
// operation context.
package app.operation

typealias ExecutionContext = aws.smithy.kotlin.runtime.operation.ExecutionContext
