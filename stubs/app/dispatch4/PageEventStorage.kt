// Stand-in for a renamed internal of AndroidX paging (asEvents: the page events sent so far) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package app.dispatch4

fun interface PageEventStorage {
    fun asEvents(): List<*>
}
