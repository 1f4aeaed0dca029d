// Stand-in for a renamed internal of AWS smithy-kotlin's deferred (trailing) headers (used by kinds of app.dispatch3.GenericWorker that the program does not construct).
package trailers

class TrailingHeaders
