/*
 * Loads an optional plugin through ServiceLoader by a TBLExternalPlugin's class name and wraps the
 * Adx plugin in TBLAdxPlugin. Until loadPlugin has stored that wrapper, the forwarding methods do
 * nothing or return false. Failures, such as the class being absent from the classpath, are caught
 * and logged at debug level.
 */
package com.cyratra.android.plugins

import com.cyratra.android.TBLWebView
import com.cyratra.android.global_components.configuration.TBLConfigManager
import com.cyratra.android.utils.TBLLogger
import java.util.ServiceLoader

class TBLExternalPluginLoader(tblConfigManager: TBLConfigManager) {

    companion object {
        @JvmStatic
        val TAG: String = Companion::class.java.simpleName
    }

    private var taboolaAdxPlugin: TBLAdxPlugin? = null
    private var serviceLoader: ServiceLoader<*>? = null
    private val configManager: TBLConfigManager = tblConfigManager

    fun loadPlugin(moduleName: TBLExternalPlugin) {
        try {
            // Only the first provider found is used; the loader itself is kept in serviceLoader.
            val loadedPlugin: Any? = ServiceLoader.load(Class.forName(moduleName.className)).let { sl ->
                serviceLoader = sl
                serviceLoader?.let { it.firstOrNull() }
            }

            // The Elvis branch below runs only when no provider was found, because the let block
            // otherwise yields Unit, which is not null.
            loadedPlugin?.let { plugin ->
                when (moduleName) {
                    is TBLExternalPlugin.TaboolaAdxPlugin -> {
                        taboolaAdxPlugin = TBLAdxPlugin(plugin, configManager)
                    }
                }

            } ?: TBLLogger.d(TAG, "Plugin interface not found ${moduleName.className}")
        } catch (e: Exception) {
            // This also catches NoSuchMethodException from constructing TBLAdxPlugin, which leaves
            // taboolaAdxPlugin null.
            TBLLogger.d(TAG, e.localizedMessage)
        }
    }

    fun addAdXRelatedConfigurationsToWebView(webView: TBLWebView) {
        taboolaAdxPlugin?.addAdXRelatedConfigurationsToWebView(webView)

    }

    fun enableOpeningUncaughtMLClicksInCCTab() {
        taboolaAdxPlugin?.enableOpeningUncaughtMLClicksInCCTab()
    }

    fun isOpeningUncaughtMLClicksInCCTabEnabled(): Boolean {
        return taboolaAdxPlugin?.isOpeningUncaughtMLClicksInCCTabEnabled() ?: false
    }

}
