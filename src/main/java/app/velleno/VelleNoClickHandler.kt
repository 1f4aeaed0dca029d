/*
 * Acts as a function object for a VelleNoFragment and does one of two jobs, chosen by jobId. Job 0
 * receives a tapped VelleNoItem and opens its extend1 link. Links containing vip open
 * VipContentActivity and links on the news site open ContentFragment, both with the push title, id
 * and link as extras; any other link opens the in-app browser. Any other jobId submits the
 * received list to the fragment's velleNoAdapter, and every call returns Unit.
 */
package app.velleno

import android.content.Intent
import app.analytics.AnalyticsTracker
import app.analytics.PushHistoryPage
import app.content.ui.ContentWebViewClient
import app.news.util.NewsGlobals
import com.galmebex.lib.inappbrowser.InAppBrowserActivity
import com.galmebex.news.R
import com.galmebex.news.content_v2.ContentFragment
import com.galmebex.news.sub_navigate.history_push.model.VelleNoItem
import com.galmebex.news.vip.content.VipContentActivity

class VelleNoClickHandler(
    val fragment: VelleNoFragment,
    val jobId: Int
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (jobId) {
            0 -> {
                val item = p1 as VelleNoItem
                // A null extend1 does nothing; otherwise the entrance page is recorded before any
                // screen is started.
                if (item.extend1 != null) {
                    NewsGlobals.entrancePage = AnalyticsTracker.getPageUrl(PushHistoryPage)
                    // The vip test runs first, so a link that passes both tests opens the VIP
                    // screen; both activity launches use request code 9997, so the fragment's
                    // result handling sees the same code either way.
                    if (item.extend1.contains("vip")) {
                        fragment.startActivityForResult(
                            Intent(
                                fragment.requireActivity(),
                                VipContentActivity::class.java
                            ).putExtra("push_news", false)
                                .putExtra("isVelleNo", true)
                                .putExtra("push_title", item.message)
                                .putExtra("push_id", item.pushId)
                                .putExtra("push_url", item.extend1),
                            9997
                        )
                        // The fade transition is applied right after the activity is started, so
                        // it takes effect for that launch.
                        fragment.requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                    } else if (item.extend1.contains("https://news.example/")) {
                        fragment.startActivityForResult(
                            Intent(
                                fragment.requireActivity(),
                                ContentFragment::class.java
                            ).putExtra("push_news", false)
                                .putExtra("isVelleNo", true)
                                .putExtra("push_title", item.message)
                                .putExtra("push_id", item.pushId)
                                .putExtra("push_url", item.extend1),
                            9997
                        )
                        fragment.requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                    } else {
                        // Any other URL opens in the in-app browser. Member cookies are set for
                        // the tracked URL before the browser is started, if it is a news site's.
                        val url =
                            NewsGlobals.buildTrackedUrl(fragment.requireContext(), item.extend1)
                        if (ContentWebViewClient.isNewsHost(url)) {
                            NewsGlobals.setWebCookies(url, NewsGlobals.memberCookies)
                        }
                        InAppBrowserActivity.start(
                            fragment.requireContext(),
                            url
                        )
                    }
                }
            }
            else -> {
                // p1 may be null. The cast is unchecked, so the elements are not verified as
                // VelleNoItem here.
                @Suppress("UNCHECKED_CAST")
                fragment.velleNoAdapter.submitList(p1 as List<VelleNoItem>?)
            }
        }
        return Unit
    }
}
