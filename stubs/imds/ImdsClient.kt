// Stand-in for a renamed internal of aws-sdk-kotlin's EC2 instance metadata client (used by kinds of app.ads.DelegatingFunction that the program does not construct): its get, in the form that takes the caller's continuation.
package imds

import kotlin.coroutines.Continuation

interface ImdsClient {
    fun get(path: String, continuation: Continuation<Any?>): Any?
}
