// Stand-in for a renamed internal of a served library (AWS smithy-kotlin: lists chosen by a request attribute) (used by kinds of app.iab.TaskDispatcher that the program does not construct).
package provider

/** lists.a (optional) goes ahead of lists.b. */
class ProductConfig(@JvmField val lists: Lists) {
    class Lists(@JvmField val a: List<*>?, @JvmField val b: List<*>)
}
