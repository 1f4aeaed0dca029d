// Stand-in for a renamed internal of a served library's client configuration (used by kinds of ads.util.MixedAdsListener that the program does not construct).
package client

import settings.ClientSettings

class ClientConfigBuilder

class ClientConfig(val settings: ClientSettings)
