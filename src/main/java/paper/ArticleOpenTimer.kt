/*
 * Opens the newspaper article chosen on a PaperFragment page after a short delay. Once the timer
 * is started, all its work happens in onFinish. That method clears the page's overlay layout and
 * looks up the article by the fragment's articleId. It then copies the article's title, id and
 * page details onto the fragment and launches VipContentActivity with them.
 */
package paper

import app.analytics.AnalyticsTracker
import app.analytics.Newspaper
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import com.galmebex.news.R
import com.galmebex.news.vip.content.VipContentActivity
import com.galmebex.news.vip.paper.PaperActivity
import app.news.util.NewsGlobals
import app.databinding.NewsPaperBinding2 as NewsPaperBinding

/**
 * The timer runs 300 ms in total with a 1000 ms tick interval, and onTick is empty, so start()
 * serves only to call onFinish after the delay.
 */
class ArticleOpenTimer(
    private val binding: NewsPaperBinding,
    private val fragment: PaperFragment
) : CountDownTimer(300, 1000) {
    override fun onFinish() {
        // The layout is cleared before the lookup, so it is emptied even when no article matches.
        binding.paperLayout.removeAllViews()
        val channelList = fragment.channelList
        val newsPaperData = fragment.paperData
        // firstOrNull takes the first entity with a matching art_id. A null paperData or entity
        // list gives null, and then nothing is launched.
        val item = newsPaperData?.entity?.firstOrNull { it.art_id == fragment.articleId }
        // An articleId of -1 is skipped even if some entity carries that id.
        if (fragment.articleId != -1 && item != null) {
            val art_url = item.art_url
            fragment.push_title = item.art_title
            val subcategory_id = item.subcategory_id.toString()
            fragment.push_art_id = item.art_id.toString()
            fragment.paperOrder = fragment.viewModel.pageOrder.orEmpty()
            fragment.paperPageName = fragment.viewModel.pageName.orEmpty()
            fragment.paperDate = fragment.viewModel.date
            val intent = Intent(fragment.activity, VipContentActivity::class.java)
            val bundle = Bundle()
            bundle.putBoolean("news_paper", true)
            bundle.putString("push_url", art_url)
            bundle.putString("push_title", fragment.push_title)
            bundle.putString("push_subcategory_id", subcategory_id)
            bundle.putString("push_art_id", fragment.push_art_id)
            bundle.putString("push_paper_date", fragment.paperDate)
            bundle.putString("push_paper_order", fragment.paperOrder)
            bundle.putString("push_paper_pageName", fragment.paperPageName)

            // The JSONArray is passed as its JSON text, so the receiver has to parse it back.
            bundle.putString("paper_channel_list", channelList.toString())

            bundle.putString(
                "custom_page_view",
                AnalyticsTracker.getPageUrl(
                    Newspaper(
                        fragment.paperDate,
                        fragment.paperOrder,
                        fragment.paperPageName
                    )
                )
            )
            bundle.putString("custom_page_previousPageView", NewsGlobals.entrancePage)

            intent.putExtras(bundle)
            // Only a PaperActivity host launches the screen, using request code 9997 and a fade
            // transition; any other host starts nothing.
            if (fragment.activity is PaperActivity) {
                (fragment.activity as PaperActivity).startActivityForResult(intent, 9997)
                (fragment.activity as PaperActivity).overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
        }
    }

    override fun onTick(millisUntilFinished: Long) {}
}
