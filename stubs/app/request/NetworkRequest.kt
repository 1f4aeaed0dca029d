// Stand-in for a renamed internal of Volley's request (used by kinds of app.core.UiDelegate that the program does not construct): its lock, delivered flag and event markers.
package app.request

open class NetworkRequest {
    val lock = Any()
    var delivered = false
    val markers = ArrayList<String>()

    fun addMarker(tag: String) {
        markers.add(tag)
    }
}
