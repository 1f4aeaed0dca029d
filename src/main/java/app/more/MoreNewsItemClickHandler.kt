/*
 * Handles a click on a more-news list item in one of two ways, chosen by kind. With kind 0 it logs
 * a story-click analytics event, records the page for later events and opens VipContentActivity
 * with the article ids and the fragment's whole JSON list. Any other kind first refreshes the
 * application's cached playlist when the adapter's item count has changed, then checks access and
 * starts audio playback of the article. Both paths read state from the fragment: hasCategory,
 * title, moreNewsJson, scrollOffset and moreNewsAdapter.
 */
package app.more

import android.content.Intent
import android.os.Bundle
import app.analytics.AnalyticsTracker
import app.analytics.AppSection
import app.analytics.CateWithSubcateEvent
import app.analytics.OtherOption
import app.analytics.VipLatestArticlesPage
import app.analytics.EventAction
import app.analytics.EventCategory
import app.analytics.VipNytSubcategory
import app.news.util.NewsGlobals
import com.galmebex.news.MainActivity
import com.galmebex.news.R
import com.galmebex.news.UdnNewsApplication
import com.galmebex.news.content.util.ArticleResult
import com.galmebex.news.content.util.TimeHelper
import com.galmebex.news.vip.channel.more.model.MoreNewsItem
import com.galmebex.news.vip.content.VipContentActivity

/**
 * Used as a function object; invoke always returns Unit. p1 is cast to MoreNewsItem without a
 * check, so any other type or null throws ClassCastException.
 */
class MoreNewsItemClickHandler(val fragment: MoreNewsFragment, val kind: Int) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val item = p1 as MoreNewsItem
                val host = fragment
                val hasCat = host.hasCategory
                // hasCategory picks every analytics field below: category values with the fragment
                // title, or the latest-articles page values.
                val evtCategory = if (hasCat) EventCategory.cate_event else EventCategory.rank_event
                val evtSubCate = if (hasCat) VipNytSubcategory(host.title) else VipLatestArticlesPage
                val evtPosition =
                    if (host.hasCategory) CateWithSubcateEvent(NewsGlobals.lastCategoryName, host.categoryId, host.title) else OtherOption
                val evtAction = if (host.hasCategory) "list_" + host.title else "list_最新文章"
                AnalyticsTracker.trackEvent(
                    host.requireContext(),
                    EventAction.click_story,
                    evtCategory,
                    evtSubCate,
                    AppSection.app_vip,
                    evtPosition,
                    evtAction,
                    storyTitle = item.entity?.headline,
                    contentId = "${item.info?.categoryId}/${item.info?.articleId}",
                    publicationDate = TimeHelper.getDate(item.info?.presentDate),
                    contentAuthor = item.info?.reporter,
                    contentTag = (item.tagList?.let { list ->
                        list.mapNotNull { tag -> tag.tagName }.joinToString(",")
                    } ?: "").removeSuffix(","),
                    contentLevel = item.info?.memberOnly.toString()
                )
                // Set before the id checks below, so it is updated even when the article is not
                // opened.
                if (host.hasCategory) {
                    NewsGlobals.lastSubcategoryName = AnalyticsTracker.getPageUrl(VipNytSubcategory(host.title))
                } else {
                    NewsGlobals.lastSubcategoryName = AnalyticsTracker.getPageUrl(VipLatestArticlesPage)
                }
                val intent = Intent(host.requireContext(), VipContentActivity::class.java)
                val bundle = Bundle()
                // These returns come after the analytics event, so a click on an item with no
                // info, categoryId or articleId is logged but opens nothing. The checks also let
                // the values be read as non-null ints below.
                if (item.info == null) return Unit
                if (item.info.categoryId == null) return Unit
                bundle.putInt("cateId", item.info.categoryId)
                if (item.info.articleId == null) return Unit
                bundle.putInt("articleId", item.info.articleId)
                bundle.putInt("channel_MainType", 0)
                bundle.putString("news_headline", item.entity?.headline)
                bundle.putString("cateName", if (host.hasCategory) host.title else "首頁")
                bundle.putString("channel_code", if (host.hasCategory) host.title else "focus")
                bundle.putString("content_url", item.info.url)
                bundle.putString("udnMobileType", "news")
                val arrayListOf = arrayListOf<ArticleResult>()
                // Converts each entry of moreNewsJson into an ArticleResult, keeping the order. An
                // empty array gives an empty list.
                if (host.moreNewsJson.length() != 0) {
                    for (index in 0..host.moreNewsJson.length() - 1) {
                        arrayListOf.add(ArticleResult.getArticleResult(host.moreNewsJson.getJSONObject(index).toString()))
                    }
                }
                bundle.putSerializable("channel_list", arrayListOf)
                // The memberOnly key is written only when the value is known, so the receiver sees
                // it as absent rather than as a default.
                if (item.info.memberOnly != null) {
                    bundle.putInt("memberOnly", item.info.memberOnly.toInt())
                }
                intent.putExtras(bundle)
                // Started from the activity, so the result for request code 9997 goes to the
                // activity's onActivityResult and not to the fragment.
                host.requireActivity().startActivityForResult(intent, 9997)
                // Must follow startActivityForResult to replace the transition of that launch.
                host.requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
            else -> {
                val item = p1 as MoreNewsItem
                val host = fragment
                // Refresh the cached playlist whenever the adapter's item count changed
                if (host.scrollOffset != host.moreNewsAdapter.snapshot().size) {
                    // The playlist key is the title for a category, else "focus". playById below
                    // must use the same key.
                    if (host.hasCategory) {
                        (host.requireActivity().application as UdnNewsApplication).putPlaylist(
                            host.title,
                            NewsGlobals.parseArticleList(host.title, host.title, host.moreNewsJson)
                        )
                    } else {
                        (host.requireActivity().application as UdnNewsApplication).putPlaylist(
                            "focus",
                            NewsGlobals.parseMixedArticles(host.moreNewsJson, "首頁")
                        )
                    }
                    host.scrollOffset = host.moreNewsAdapter.snapshot().size
                }
                // A missing memberOnly is treated as 0.
                val memberOnly = item.info?.memberOnly?.toInt() ?: 0
                // When isMemberRequired is true, the access check is skipped and playback starts
                // at once.
                if (!NewsGlobals.isMemberRequired) {
                    val accessStatus = NewsGlobals.checkAccessLevel(
                        memberOnly,
                        host.requireContext(),
                        "article",
                        "${item.info?.memberFreeTime}",
                        "${item.info?.freeTime}"
                    )
                    // Each of these three statuses shows its own alert text and returns before
                    // mediaActive is set. Any other status goes on to playback.
                    if (accessStatus == NewsGlobals.STATUS_ALLOWED) {
                        host.showToast(host.requireContext().getString(R.string.alert_text1))
                        return Unit
                    }
                    if (accessStatus == NewsGlobals.STATUS_MEMBER_LOGIN) {
                        host.showToast(host.requireContext().getString(R.string.alert_text2))
                        return Unit
                    }
                    if (accessStatus == NewsGlobals.STATUS_SUBSCRIBE) {
                        host.showToast(host.requireContext().getString(R.string.alert_text3))
                        return Unit
                    }
                    (host.requireActivity() as MainActivity).mediaActive = true
                    if (host.hasCategory) {
                        val application = host.requireContext().applicationContext as UdnNewsApplication
                        // A null articleId is passed as the string "null".
                        application.playById(host.title, "${item.info?.articleId}")
                    } else {
                        val application = host.requireContext().applicationContext as UdnNewsApplication
                        application.playById("focus", "${item.info?.articleId}")
                    }
                    // Tracked only after playback has been requested.
                    host.trackItemClick(item)
                } else {
                    (host.requireActivity() as MainActivity).mediaActive = true
                    if (host.hasCategory) {
                        val application = host.requireContext().applicationContext as UdnNewsApplication
                        application.playById(host.title, "${item.info?.articleId}")
                    } else {
                        val application = host.requireContext().applicationContext as UdnNewsApplication
                        application.playById("focus", "${item.info?.articleId}")
                    }
                    host.trackItemClick(item)
                }
            }
        }
        return Unit
    }
}
