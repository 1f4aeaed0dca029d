/*
 * Shows a two-tab favorites screen. onViewCreated binds the layout, adds two tabs that report to
 * TabSelectListener, and puts UdnCollectFragment in the container. Each tab switch goes through
 * showFragment, which replaces the child page and, when asked, sets NewsGlobals.entrancePage to
 * that tab's analytics page URL. channel records the chosen tab, so reload can build the matching
 * page again. openArticle packs one item of a list, together with the whole list converted to
 * ArticleResult, into a Bundle and starts a content page through the hosting GarvaVanActivity.
 */
package app.collect

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson
import com.galmebex.news.R
import com.galmebex.news.api.model.ListItem
import com.galmebex.news.content.util.ArticleResult
import com.galmebex.news.content_v2.ContentFragment
import com.galmebex.news.sub_navigate.GarvaVanActivity
import com.galmebex.news.vip.content.VipContentActivity

import app.databinding.FragmentCollectBinding

import app.velleno.AppViewModelFactory

import app.news.util.NewsGlobals

import app.analytics.AnalyticsTracker
import app.analytics.NewsFavoritesPage
import app.analytics.VipFavoritesPage

import org.json.JSONArray
import org.json.JSONException

import collect.CollectViewModel

class CollectFragment : Fragment(R.layout.fragment_collect) {

    /**
     * Set in onViewCreated. showFragment reads binding.container.id, so calling showFragment or
     * reload before the view exists throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentCollectBinding
    /**
     * Holds "udn" or "vip" as set by TabSelectListener. reload shows CollectVipFragment only for
     * "vip"; any other value gives UdnCollectFragment.
     */
    var channel = "udn"

    /**
     * 查看新聞內頁，這邊實作的方式是 Bundle + Intent
     */
    fun openArticle(position: Int, listItem: ArrayList<ListItem>, channel_id_new: String) {
        // Every exception is caught and printed, so a failed open does nothing. This covers a
        // position out of range and a null categoryId or articleId hitting the !! below.
        try {
            val gson = Gson()
            val cateId = listItem[position].info?.categoryId
            val articleId = listItem[position].info?.articleId
            val articleHeadline = listItem[position].entity?.headline
            val categoryName = listItem[position].info?.categoryName
            val contentUrl = listItem[position].info?.url
            // The whole list makes a round trip: Gson writes it as a JSON array string, then each
            // element object is parsed again by ArticleResult.getArticleResult. An element that
            // throws JSONException is skipped, so with 3 items and 1 bad one, channel_list holds
            // 2.
            val jsonString = gson.toJson(listItem)
            val jArray = JSONArray(jsonString)
            // An empty list gives null rather than an empty ArrayList, so the "channel_list" extra
            // is null in that case.
            val channel_list_new = if (jArray.length() != 0) {
                val channel_list = ArrayList<ArticleResult>()
                for (j in 0 until jArray.length()) {
                    try {
                        channel_list.add(ArticleResult.getArticleResult(jArray.getJSONObject(j).toString()))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                channel_list
            } else {
                null
            }
            val channelMemberOnly = listItem[position].info?.memberOnly
            val channelPresentDate = listItem[position].info?.presentDate
            val channelReporter = listItem[position].info?.reporter
            val bundle = Bundle()
            // cateId and articleId are required. A null value throws NullPointerException here,
            // the outer catch handles it, and no page is started.
            bundle.putInt("cateId", cateId!!)
            bundle.putInt("articleId", articleId!!)
            bundle.putInt("channel_MainType", 2)
            bundle.putString("news_headline", articleHeadline)
            bundle.putString("cateName", "收藏")
            bundle.putString("channel_code", "collect")
            bundle.putString("content_url", contentUrl)
            bundle.putByteArray("mainPageBitmap", null)
            bundle.putString("udnMobileType", "news")
            bundle.putSerializable("channel_list", channel_list_new)
            bundle.putString("custom_page_previousPageView", NewsGlobals.entrancePage)
            // The key is written only when memberOnly is non-null, so the receiving page finds it
            // absent rather than 0 when info has no value.
            channelMemberOnly?.let { memberOnly ->
                bundle.putInt("memberOnly", memberOnly)
            }
            // 開啟數位版內頁
            if (channel_id_new == "聯合報") {
                // Both branches send the same bundle; only the target class differs.
                val fragment = Intent(requireContext(), VipContentActivity::class.java)
                fragment.putExtras(bundle)
                val mainActivity = activity
                // The page is only started when hosted by GarvaVanActivity. Any other host
                // ignores the click.
                if (mainActivity is GarvaVanActivity) {
                    mainActivity.startActivity(fragment)
                    // This runs right after startActivity so the fade pair applies to that launch.
                    mainActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                }
            } else {
                // 開啟新聞網內頁
                val fragment = Intent(requireContext(), ContentFragment::class.java)
                fragment.putExtras(bundle)
                val mainActivity = activity
                if (mainActivity is GarvaVanActivity) {
                    mainActivity.startActivity(fragment)
                    mainActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the selected tab's page again, so its list is read anew (after a collection sync).
     */
    fun reload() {
        // A new instance is built instead of reusing the current one, so the child's onViewCreated
        // runs again and reads its data anew. false leaves entrancePage as it is.
        showFragment(if (channel == "vip") CollectVipFragment() else UdnCollectFragment(), false)
    }

    // 切換子頁，需要時更新 Entrance
    fun showFragment(
        nextFragment: Fragment,
        updateEntrance: Boolean
    ) {
        // Only tab selections pass true; onViewCreated and reload pass false. Fragment types other
        // than the two listed never change entrancePage.
        if (updateEntrance) {
            when (nextFragment) {
                is UdnCollectFragment -> NewsGlobals.entrancePage = AnalyticsTracker.getPageUrl(NewsFavoritesPage)
                is CollectVipFragment -> NewsGlobals.entrancePage = AnalyticsTracker.getPageUrl(VipFavoritesPage)
            }
        }
        // replace removes the current child, so only one tab page exists at a time. Nothing is
        // added to the back stack. commit() throws IllegalStateException if called after the
        // host's state has been saved.
        childFragmentManager.beginTransaction()
            .replace(binding.container.id, nextFragment, null)
            .apply {
                commit()
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val vm = ViewModelProvider(this, AppViewModelFactory(1)).get(CollectViewModel::class)
        binding = FragmentCollectBinding.bind(view).apply {
            lifecycleOwner = viewLifecycleOwner
        }
        binding.tabLayout.apply {
            binding.lifecycleOwner = viewLifecycleOwner
            addTab(this.newTab().setText("Northwind Daily"))
            addTab(this.newTab().setText("北風日報數位板"))
            // The tabs are added before the listener is attached, so selecting the first tab on
            // add fires no callback. The first page is therefore shown explicitly below.
            addOnTabSelectedListener(TabSelectListener(this@CollectFragment))
        }
        // The first page matches channel's default "udn". false keeps entrancePage unchanged when
        // the screen opens.
        showFragment(UdnCollectFragment(), false)
    }
}
