package app.shortlink

// Another version's short-link request, used only by app.dispatch4.TaskDispatcher's okhttp Callback kind 2, which the program does not construct.
class ShortLinkRequest {
    fun onResolved(body: String) {}
}
