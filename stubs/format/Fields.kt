// Stand-in for a renamed internal of kotlinx-datetime's format fields (used by kinds of app.ads.DelegatingFunction that the program does not construct): a field's accessor, a field named by a list of strings, a predicate.
package format

import kotlin.reflect.KProperty1

class FieldAccessor(val property: KProperty1<Any?, Any?>) {
    fun read(value: Any?): Any? = property.get(value)
}

/** A numeric field, its smallest value and its name. */
class NamedField(val accessor: FieldAccessor, val minValue: Int, val name: String)

/** Writes a field's value as the string at (value - minValue) of [names]. */
class NamedValueFormat(val field: NamedField, val names: List<String>)

interface FieldPredicate {
    fun test(value: Any?): Boolean
}
