// Stand-in for a renamed internal of a served library's attachable handler (used by kinds of ads.util.MixedAdsListener that the program does not construct).
package core

interface ResettableHandler {
    fun attach(target: Any?)
    fun clear()
}
