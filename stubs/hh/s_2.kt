// Stand-in for a renamed internal of the Kotlin standard library (a: its shared empty list) (used by
// app.reflect.functions.FunctionTypeConstructor and by a kind of ads.nativeads.ValueSupplier that the program does not construct).
package hh

object s_2 {
    @JvmField
    val a: List<Nothing> = emptyList()
}
