// Stand-in for a renamed internal of a served library's start listener (used by kinds of app.netcore.PageEndPushHelper that the program does not construct).
package listeners

interface Listener {
    fun onStart()
}
