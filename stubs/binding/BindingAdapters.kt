// Stand-in for a renamed internal of a served library (another version's name, used only by kind 11 of
// ads.nativeads.ValueSupplier, which the program does not construct): wraps one block in a list.
package binding

object BindingAdapters {
    fun <T> wrap(block: T): List<T> = listOf(block)
}
