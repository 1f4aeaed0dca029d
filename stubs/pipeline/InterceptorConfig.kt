// Stand-in for a renamed internal of AWS smithy-kotlin's SdkOperationExecution (used by kinds of app.util3.Helpers that the program does not construct).
package pipeline

import auth.AuthSchemeProvider
import aws.smithy.kotlin.runtime.retries.RetryStrategy
import aws.smithy.kotlin.runtime.retries.policy.RetryPolicy
import identity.IdentityResolver
import phases.Phase

/** The stages and strategies of an operation's execution. */
class InterceptorConfig(
    val retryStrategy: RetryStrategy,
    val retryPolicy: RetryPolicy<Any?>,
    val identityResolver: IdentityResolver,
    val authSchemes: AuthSchemeProvider,
) {
    val initializeStage = Phase(0)
    val serializeStage = Phase(1)
    val finalizeStage = Phase(2)
    val receiveStage = Phase(3)
}
