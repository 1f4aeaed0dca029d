package content

// Another version's page listener, used only by app.iab.TaskDispatcher's onPageReady kind, which the program does not construct.
interface PageListener {
    fun onPageReady()
}
