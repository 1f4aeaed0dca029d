// Stand-in for a renamed internal of AndroidX paging (b: the page events sent so far) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package app.dispatch4

fun interface d0_2 {
    fun b(): List<*>
}
