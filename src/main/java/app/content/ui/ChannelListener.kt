/*
 * Handles a successful web-member login started from an article screen. It stores the member data,
 * swaps the login UI for the normal title, shows the Hami page and records analytics. It then
 * either queues and plays the items from NewsGlobals.allTtsItems or reloads the article. Login
 * failure is ignored.
 */
package app.content.ui

import android.view.View
import app.analytics.AnalyticsTracker
import app.news.util.HamiMemberManager
import app.news.util.NewsGlobals
import com.google.firebase.analytics.FirebaseAnalytics
import com.galmebex.news.UdnNewsApplication
import com.galmebex.news.content_v2.ContentFragment
import com.galmebex.tools.snslogin.member.WebMemberData
import com.galmebex.tools.snslogin.page.Fragment_WebMember

class ChannelListener(
    val fragment: ArticleFragment,
    val openAfterLogin: Boolean,
    val memberId: String,
    val memberToken: String
) :
    Fragment_WebMember.LoginStatusListener {
    override fun onLoginSuccess(data: WebMemberData) {
        val articleFragment = fragment
        // hostActivity must be a ContentFragment; any other type makes this cast throw before
        // anything is applied.
        val cateName = (articleFragment.hostActivity as ContentFragment).cateName
        val cateId = articleFragment.article.info.categoryId
        val articleId = articleFragment.article.info.articleId
        val headline = articleFragment.article.entity.headline
        NewsGlobals.applyMemberData(data, articleFragment.context)
        articleFragment.containerLayout.visibility = View.GONE
        articleFragment.toolBarLayout.visibility = View.GONE
        (articleFragment.hostActivity as ContentFragment).titleView.visibility =
            View.VISIBLE
        HamiMemberManager(articleFragment.requireContext(), 0).showHamiPage()
        val activity = articleFragment.hostActivity
        // These globals are read only after applyMemberData has run with the new login data. The
        // session token is what trackPageView receives, and the member account becomes the
        // analytics user id.
        val udId = NewsGlobals.memberAccount
        val deviceId = NewsGlobals.sessionToken
        NewsGlobals.trackPageView(activity, deviceId)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
        AnalyticsTracker.firebaseAnalytics = firebaseAnalytics
        firebaseAnalytics?.setUserId(udId)
        // With openAfterLogin, the playlist is stored under memberId and then played by the same
        // id with memberToken, so putPlaylist must come first. activity!! requires the fragment to
        // still be attached.
        if (openAfterLogin) {
            val list = NewsGlobals.allTtsItems
            val id = memberId
            (articleFragment.activity!!.application as UdnNewsApplication).putPlaylist(
                id,
                list
            )
            val token = memberToken
            (articleFragment.activity!!.applicationContext as UdnNewsApplication).playById(
                id,
                token
            )
        } else {
            // Otherwise the article is reloaded and its data is requested again, using the
            // article's category id, article id and url.
            articleFragment.loadArticle()
            articleFragment.requestData(
                articleFragment.article.info.categoryId,
                articleFragment.article.info.articleId,
                articleFragment.article.info.url
            )
        }
    }

    override fun onLoginFailed(failed_status: String) {}
}
