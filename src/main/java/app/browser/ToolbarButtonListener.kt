/*
 * Handles clicks on in-app browser toolbar buttons by switching on the action code fixed at
 * construction: 0 goes back, 1 goes forward, 2 copies the current URL to the clipboard, 3 opens it
 * in another app, and any other value reloads the page. Each branch reaches the WebView through
 * owner.activity.mBinding. When that binding is null, the branch only logs. After a branch acts,
 * it calls InAppBrowserActivity.onToolbarAction with the same activity.
 */
package app.browser

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import com.galmebex.lib.inappbrowser.InAppBrowserActivity

/**
 * The action code never changes, so a given listener instance always runs the same branch.
 */
class ToolbarButtonListener(private val owner: MoreMenuAdapter, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                when {
                    owner.activity.mBinding == null -> owner.activity.log("ivPreviousPage.onClick(): mBinding == null")
                    else -> {
                        // When there is no history, nothing navigates, but onToolbarAction below
                        // is still called.
                        if ((owner.activity.mBinding?.webView as WebView).canGoBack()) {
                            (owner.activity.mBinding?.webView as WebView).goBack()
                        }
                        InAppBrowserActivity.onToolbarAction(owner.activity)
                    }
                }
            }
            1 -> {
                when {
                    owner.activity.mBinding == null -> owner.activity.log("ivNextPage.onClick(): mBinding == null")
                    else -> {
                        if ((owner.activity.mBinding?.webView as WebView).canGoForward()) {
                            (owner.activity.mBinding?.webView as WebView).goForward()
                        }
                        InAppBrowserActivity.onToolbarAction(owner.activity)
                    }
                }
            }
            2 -> {
                when {
                    owner.activity.mBinding == null -> owner.activity.log("FUNC_COPY_URL.onClick(): mBinding == null")
                    else -> {
                        val webUrl = (owner.activity.mBinding?.webView as WebView).url
                        when {
                            // WebView.url can be null before any page loads; in that case both the
                            // copy and onToolbarAction are skipped.
                            webUrl == null -> owner.activity.log("PrvSpinnerAdapter.getDropDownView().onClick(): url == null")
                            else -> {
                                // Copies the current URL to the clipboard
                                val systemService = owner.activity.getSystemService("clipboard")
                                // getSystemService returns an untyped object. If it is not a
                                // ClipboardManager, the URL is not copied, but onToolbarAction
                                // still runs.
                                if (systemService !is ClipboardManager) {
                                    owner.activity.log("UtilityKt.toClipBoard(): clipboard = $systemService")
                                } else {
                                    systemService.setPrimaryClip(ClipData.newPlainText("", webUrl))
                                }
                                InAppBrowserActivity.onToolbarAction(owner.activity)
                            }
                        }
                    }
                }
            }
            3 -> {
                when {
                    owner.activity.mBinding == null -> owner.activity.log("FUNC_OPEN_URL.onClick(): mBinding == null")
                    else -> {
                        val webUrl = (owner.activity.mBinding?.webView as WebView).url
                        when {
                            webUrl == null -> owner.activity.log("PrvSpinnerAdapter.getDropDownView().onClick(): url == null")
                            else -> {
                                // ACTION_VIEW with the parsed URL lets the system choose an app
                                // that handles it, such as an external browser for an https link.
                                owner.activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)))
                                InAppBrowserActivity.onToolbarAction(owner.activity)
                            }
                        }
                    }
                }
            }
            else -> {
                // Reached for every code outside 0 to 3, so an unexpected code such as 7 reloads
                // the page rather than doing nothing.
                when {
                    owner.activity.mBinding == null -> owner.activity.log("FUNC_REFRESH.onClick(): mBinding == null")
                    else -> {
                        (owner.activity.mBinding?.webView as WebView).reload()
                        InAppBrowserActivity.onToolbarAction(owner.activity)
                    }
                }
            }
        }
    }
}
