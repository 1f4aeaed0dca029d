// Stand-in for a renamed internal of kotlinx-datetime's format fields (used by kinds of app.ads.DelegatingFunction that
// the program does not construct): a field's value.
package values

open class FieldValue
