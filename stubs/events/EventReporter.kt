// Stand-in for a renamed internal of a served library's event reporter (used by kinds of ads.util.MixedAdsListener that the program does not construct).
package events

interface EventReporter {
    fun onEvent(name: String, value: String)
}
