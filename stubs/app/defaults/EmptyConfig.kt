// Stand-in for a renamed internal of a served library's empty default configuration (used by kinds of app.ads.AdSdkBridge that the program does not construct).
package app.defaults

import app.config.DefaultConfig

class EmptyConfig : DefaultConfig() {
    companion object {
        @JvmField val INSTANCE = EmptyConfig()
    }
}
