// Stand-in for a renamed internal of AWS smithy-kotlin's endpoint provider (used by kinds of app.dispatch4.TaskDispatcher that the program does not construct).
package app.flags

import app.operation.RequestContext
import endpoint.Endpoint

interface EndpointProvider {
    suspend fun resolveEndpoint(context: RequestContext): Endpoint
}
