// Stand-in for a renamed internal of AWS smithy-kotlin's operation phases (used by kinds of app.util3.Helpers that the program does not construct).
package phases

enum class Order { Before, After }

/** An interceptor that always does the same thing. */
class FixedInterceptor(val interceptor: Any)

/** A stage of the operation pipeline and the interceptors registered on it; [kind] picks the built-in step it stands for. */
class Phase(val owner: Any?, val kind: Int) {
    constructor(kind: Int) : this(null, kind)

    val interceptors = ArrayList<Any>()

    fun add(interceptor: Any, order: Order) {
        if (order == Order.Before) interceptors.add(0, interceptor) else interceptors.add(interceptor)
    }
}
