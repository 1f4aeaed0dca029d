// Stand-in for a renamed internal of AWS smithy-kotlin, as app.datastore.DelegatingStore names it: the request that an
// engine sends (the served HttpRequest).
package app.entry

typealias StoreKey = aws.smithy.kotlin.runtime.http.request.HttpRequest
