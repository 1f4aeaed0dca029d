// Stand-in for a renamed internal of AWS smithy-kotlin's collection helpers (used by kinds of app.sdk.SdkHandler that the program does not construct).
package collections

object SetFactory {
    fun <T> toSet(values: Array<T>): Set<T> = values.toSet()
}
