// Stand-in for a renamed internal of a served library's value resolver (used by kinds of app.core.UiDelegate that the program does not construct).
package app.resolve

class ResolveRequest(val attributes: aws.smithy.kotlin.runtime.collections.Attributes)

interface ValueResolver {
    fun resolve(request: ResolveRequest): Any?
}
