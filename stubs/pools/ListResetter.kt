// Stand-in for a renamed internal of a served library's pool resetter (used by kinds of app.ads.AdUtils that the program does not construct).
package pools

interface ListResetter {
    fun reset(obj: Any?)
}
