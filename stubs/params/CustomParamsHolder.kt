// Stand-in for a renamed internal of a served library's custom parameter holder (used by kinds of ads.util.MixedAdsListener that the program does not construct).
package params

interface CustomParamsHolder {
    fun getCustomParams(): MutableMap<*, *>?
    fun setCustomParams(map: MutableMap<*, *>?)
}
