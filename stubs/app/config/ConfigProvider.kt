// Stand-in for a renamed internal of a served library's default-configuration provider (used by kinds of app.ads.AdSdkBridge that the program does not construct).
package app.config

abstract class DefaultConfig

interface ConfigProvider {
    fun getDefaultConfig(str: String): DefaultConfig
}
