package app.click

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.findFragment
import androidx.recyclerview.widget.RecyclerView
import app.author.AuthorAdapter
import app.holder.PopularKeywordSliderAdapter
import app.news.list2.NewsListAdapter
import app.search.ui.SearchAdapter
import app.search.ui.SearchFragment
import com.google.gson.Gson
import com.galmebex.news.api.model.ArticleDetails
import com.galmebex.news.content.util.ArticleResult
import com.galmebex.news.content_v2.ContentFragment
import com.galmebex.news.vip.channel.newyorktimes.model.NewYorkTimesNewsItemListener
import com.galmebex.news.vip.content.VipContentActivity
import com.galmebex.news.vip.search.model.Item
import slider.HotTopicSliderCallback

/**
 * Row clicks of several lists; the kind says which adapter and what the row does:
 * 1 and 9 start read-aloud of a New York Times row (MultiTypeNewsAdapter modes 0 and 3),
 * 2 opens a hot topic (MultiTypeNewsAdapter mode 2), 3 and 4 pass the position to the slider's
 * listener (PopularKeywordSliderAdapter), 5 opens a collected article (NewsListAdapter),
 * 6 opens an author's article (AuthorAdapter), 8 opens a search result (SearchAdapter; the VIP
 * channel's results in the VIP article screen) with the keyword of its SearchFragment and the
 * results as the article list, as the AI search does.
 */
class ItemClickListener2(
    private val adapter: RecyclerView.Adapter<*>,
    private val position: Int,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        try {
            when (kind) {
                1, 9 -> ((adapter as MultiTypeNewsAdapter).callback as NewYorkTimesNewsItemListener).onNewsTTSLaunch(position)
                2 -> ((adapter as MultiTypeNewsAdapter).callback as HotTopicSliderCallback?)?.invoke(position)
                3, 4 -> (adapter as PopularKeywordSliderAdapter).listener(position)
                5 -> {
                    val list = adapter as NewsListAdapter
                    val item = list.differ.currentList[position]
                    list.listener?.invoke(item, position)
                    openArticle(
                        view.context, list.category == "8799", item.info.url, item.entity.headline,
                        item.info.categoryId, item.info.articleId, item.info.memberOnly, "collection"
                    )
                }
                6 -> {
                    val author = adapter as AuthorAdapter
                    val article = author.differ.currentList[position] as ArticleDetails
                    val ids = idsOf(article.url)
                    openArticle(view.context, true, article.url, article.headline, ids.first, ids.second, null, "author")
                }
                8 -> {
                    val results = (adapter as SearchAdapter).currentList
                    val item = results[position] as Item
                    val info = item.info
                    val extras = Bundle()
                    extras.putString("cateName", "搜尋")
                    extras.putString("search_word", view.findFragment<SearchFragment>().nowKeyWord)
                    extras.putSerializable("channel_list", ArrayList(results.map { ArticleResult.getArticleResult(Gson().toJson(it)) }))
                    openArticle(
                        view.context, info?.channelName == "範例新聞",
                        info?.url, item.entity?.headline, info?.categoryId ?: 0, info?.articleId ?: 0,
                        info?.memberOnly, "search", extras
                    )
                }
            }
        } catch (e: Exception) {
            // A row whose data is missing opens nothing.
            e.printStackTrace()
        }
    }

    /** Category and article id from a story URL ".../story/<categoryId>/<articleId>"; 0 when absent. */
    private fun idsOf(url: String?): Pair<Int, Int> {
        val parts = url?.substringAfter("story/", "")?.split("/").orEmpty()
        val category = parts.getOrNull(0)?.toIntOrNull() ?: 0
        val article = parts.getOrNull(1)?.toIntOrNull() ?: 0
        return Pair(category, article)
    }

    /** Opens the article in the VIP article screen or in the news article screen. */
    private fun openArticle(
        context: Context, vip: Boolean, url: String?, headline: String?,
        categoryId: Int, articleId: Int, memberOnly: Int?, channelCode: String, extras: Bundle = Bundle()
    ) {
        val bundle = Bundle()
        bundle.putInt("cateId", categoryId)
        bundle.putInt("articleId", articleId)
        bundle.putInt("channel_MainType", if (vip) 1 else 0)
        bundle.putString("news_headline", headline)
        bundle.putString("channel_code", channelCode)
        bundle.putString("content_url", url)
        bundle.putString("udnMobileType", "news")
        if (memberOnly != null) {
            bundle.putInt("memberOnly", memberOnly)
        }
        bundle.putAll(extras)
        val intent = Intent(context, if (vip) VipContentActivity::class.java else ContentFragment::class.java)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }
}
