// Stand-in for a renamed internal of a served library's client settings and their factory (used by kinds of ads.util.MixedAdsListener that the program does not construct).
package settings

import client.ClientConfigBuilder

class ClientSettings(val builder: ClientConfigBuilder)

interface SettingsFactory {
    fun createConfig(block: (Any?) -> Unit): Any
}
