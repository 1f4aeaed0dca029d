package config

import ads.nativeads.ValueSupplier

/**
 * Settings of the read-aloud download. baseUrl is read when first used and follows
 * TtsPlayerHolder.isActive at that moment.
 */
object TtsConfig {
    @Suppress("UNCHECKED_CAST")
    val baseUrl: String by lazy(ValueSupplier(19) as () -> String)
}
