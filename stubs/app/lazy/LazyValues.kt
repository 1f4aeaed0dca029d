// Stand-in for a renamed internal of Kotlin's lazy delegate (used by kinds of app.core.UiDelegate that the program does not construct): reads a lazy property's value.
package app.lazy

object LazyValues {
    @JvmStatic
    fun getValue(lazy: kotlin.Lazy<*>, property: Any?): Any? = lazy.value
}
