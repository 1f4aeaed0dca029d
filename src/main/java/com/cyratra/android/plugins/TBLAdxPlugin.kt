/*
 * Wraps a plugin object found at runtime and calls three of its methods by reflection, so its
 * class is never referenced directly. Construction subscribes to configuration changes and then
 * looks up the methods; if any is missing, getMethod throws NoSuchMethodException and construction
 * fails. When configuration is ready, the uncaught-click option is enabled if the config flag is
 * set, and the listener unsubscribes. An error only logs and unsubscribes. Each wrapper method
 * catches and logs any exception.
 */
package com.cyratra.android.plugins

import android.webkit.WebView
import com.cyratra.android.TBLWebView
import com.cyratra.android.global_components.TBLOnReadyListener
import com.cyratra.android.global_components.configuration.TBLConfigManager
import com.cyratra.android.utils.TBLLogger
import java.lang.reflect.Method

class TBLAdxPlugin @Throws(NoSuchMethodException::class) constructor(
    serviceLoadedPlugin: Any,
    tblConfigManager: TBLConfigManager
) : TBLOnReadyListener {

    companion object {
        @JvmStatic
        val TAG: String = Companion::class.java.simpleName
    }

    private val taboolaAdxPlugin: Any = serviceLoadedPlugin
    private val configManager: TBLConfigManager = tblConfigManager

    // Subscribe before resolving the plugin's methods via reflection
    init {
        configManager.subscribeToConfigurationChanges(this)
    }

    /**
     * Each method is looked up by exact name and parameter list, so the plugin must expose public
     * methods with these signatures.
     */
    private var configureWebViewMethod: Method? =
        taboolaAdxPlugin.javaClass.getMethod("configureWebView", WebView::class.java)
    private var enableOpeningUncaughtClicksMethod: Method? =
        taboolaAdxPlugin.javaClass.getMethod("enableOpeningUncaughtMLClicksInCCTab")
    private var getEnableOpeningUncaughtClicksMethod: Method? =
        taboolaAdxPlugin.javaClass.getMethod("getEnableOpeningUncaughtMLClicksInCCTab")

    fun addAdXRelatedConfigurationsToWebView(tblWebView: TBLWebView) {
        try {
            configureWebViewMethod?.invoke(taboolaAdxPlugin, tblWebView)
        } catch (e: Exception) {
            TBLLogger.e(TAG, e.localizedMessage)
        }
    }

    fun enableOpeningUncaughtMLClicksInCCTab() {
        try {
            enableOpeningUncaughtClicksMethod?.invoke(taboolaAdxPlugin)

        } catch (e: Exception) {
            TBLLogger.e(TAG, e.localizedMessage)
        }
    }

    fun isOpeningUncaughtMLClicksInCCTabEnabled(): Boolean {
        var isEnabled = false
        try {
            // A null result fails the Boolean cast and is caught like any invoke failure, which
            // leaves the result false.
            isEnabled = getEnableOpeningUncaughtClicksMethod?.invoke(taboolaAdxPlugin) as Boolean
        } catch (e: Exception) {
            TBLLogger.e(TAG, e.localizedMessage)
        }
        return isEnabled
    }

    override fun onError(errorMessage: String?) {
        val error = errorMessage ?: "There was an error getting the configuration"
        TBLLogger.e(TAG, error)
        configManager.unsubscribeFromConfigurationChanges(this)
    }

    /**
     * Reads the flag once, defaulting to false, then unsubscribes so later configuration changes
     * are ignored.
     */
    override fun onReady() {
        if (configManager.getConfigValue("openMLUncaughtClicksInCCTab", false)) {
            enableOpeningUncaughtMLClicksInCCTab()
        }
        configManager.unsubscribeFromConfigurationChanges(this)

    }
}
