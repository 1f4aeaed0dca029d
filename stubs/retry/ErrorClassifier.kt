// Stand-in for a renamed internal of AWS smithy-kotlin's retry error classifier (used by kinds of app.ads.DelegatingFunction that the program does not construct).
package retry

interface ErrorClassifier {
    fun classify(error: Throwable): Any?
}
