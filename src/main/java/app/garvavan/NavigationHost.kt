package app.garvavan

import android.content.Intent
import app.browser.BrowserPreferences
import app.news.util.NewsGlobals
import com.galmebex.lib.inappbrowser.InAppBrowserActivity

/**
 * What the drawer list's rows do through their host page: start an activity, or open a linked
 * page (a row's fileName) in the in-app browser.
 */
class NavigationHost(@JvmField val fragment: GarvaVanFragment) {

    fun launchIntent(intent: Intent) {
        fragment.startActivity(intent)
    }

    fun openFile(fileName: String) {
        val context = fragment.requireContext()
        val url = NewsGlobals.buildTrackedUrl(context, fileName)
        NewsGlobals.setWebCookies(url, NewsGlobals.memberCookies)
        InAppBrowserActivity.start(context, url, BrowserPreferences())
    }
}
