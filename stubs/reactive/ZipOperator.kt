// Stand-in for a renamed internal of RxJava (a zip operator over an array of sources; combiner builds the result from their values) (used by kinds of app.iab.TaskDispatcher that the program does not construct).
package reactive

import io.reactivex.functions.Function

class ZipOperator(@JvmField val combiner: Function<Array<Any?>, Any?>)
