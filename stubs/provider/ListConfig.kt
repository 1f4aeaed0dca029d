// Stand-in for a renamed internal of a served library (AWS smithy-kotlin: lists chosen by a request attribute) (used by kinds of app.iab.TaskDispatcher that the program does not construct).
package provider

/** rules.byKey holds the list for each name, rules.defaults the list for any other name; rules.extras go ahead of either. */
class ListConfig(@JvmField val rules: Rules) {
    class Rules(@JvmField val byKey: Map<String, List<*>>, @JvmField val defaults: List<*>, @JvmField val extras: List<*>?)
}
