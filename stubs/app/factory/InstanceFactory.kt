// Stand-in for a renamed internal of a served library's instance factory (used by kinds of app.ads.AdSdkBridge that the program does not construct).
package app.factory

interface InstanceFactory {
    fun createHelper(): Any?
}
