// Stand-in for renamed internals of a served library (another version's names, used only by kind 11 of
// ads.nativeads.ValueSupplier, which the program does not construct): a block of resources, the default
// settings, and a launcher made from them that keeps what it was given.
package dispatch

class ResourceBlock(val id: Int, val items: List<Any?>)

class Defaults private constructor(val name: String) {
    companion object {
        val standard = Defaults("standard")
    }
}

class Launcher(val source: Any, val start: Int, val flags: Int, val defaults: Defaults, val extra: Any?)

object Launchers {
    fun create(source: Any, start: Int, flags: Int, defaults: Defaults, extra: Any?): Launcher =
        Launcher(source, start, flags, defaults, extra)
}
