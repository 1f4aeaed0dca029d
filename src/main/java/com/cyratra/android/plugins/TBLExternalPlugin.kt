/*
 * Lists external plugins by the fully qualified class name used to load them.
 */
package com.cyratra.android.plugins

sealed class TBLExternalPlugin(val className: String) {

    object TaboolaAdxPlugin : TBLExternalPlugin("com.cyratra.taboola_adx.TaboolaAdxPlugin")

}
