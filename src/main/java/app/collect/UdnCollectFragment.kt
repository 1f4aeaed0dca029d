/*
 * Lists the saved collection articles. On view creation, when NewsGlobals.configJson is non-empty,
 * it reads the collection JSON from NewsDatabase, turns single photoList objects into arrays,
 * parses the result with ListItemListToken and passes it to showItems. showItems drops incomplete
 * items, toggles the empty view and feeds NewsListAdapter, with a FunctionDispatcher as its
 * listener. A screen-view event is logged, onResume reapplies the saved text size, and
 * trackCollect sends a click event for element 0 of a JSON array.
 */
package app.collect

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.galmebex.news.R
import com.galmebex.news.api.model.ListItem
import com.galmebex.news.content.util.TimeHelper

import app.databinding.FragmentCollectUdnBinding

import app.news.list2.NewsListAdapter

import app.dispatch4.FunctionDispatcher

import app.velleno.AppViewModelFactory

import app.news.store.NewsDatabase

import app.news.util.NewsGlobals

import app.analytics.AnalyticsTracker
import app.analytics.EventAction
import app.analytics.EventCategory
import app.analytics.VipFavoritesPage
import app.analytics.AppSection
import app.analytics.FavoritesOption

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import collect.CollectViewModel

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

class UdnCollectFragment : Fragment(R.layout.fragment_collect_udn) {

    private val sdf: SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN)
    private val sdf2: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.TAIWAN)
    /**
     * Sets showItems' behaviour. 1 builds a new adapter holding only the given items; any other
     * value appends them to oldCollectListItem and reuses the current adapter.
     */
    val mode = 1
    /**
     * Assigned by showItems. Only the append branch reads it, so appending before any first call
     * throws UninitializedPropertyAccessException, which showItems' catch handles.
     */
    lateinit var oldCollectListItem: ArrayList<ListItem>
    lateinit var binding: FragmentCollectUdnBinding
    /**
     * Must be assigned before showItems runs, since the adapter receives it; onResume also reads
     * it.
     */
    lateinit var appSettings: SharedPreferences
    /**
     * Stays null until showItems succeeds, so onResume skips the refresh when nothing was loaded,
     * for example when configJson is empty.
     */
    var adapter: NewsListAdapter? = null

    // --- 追蹤用 ---
    fun trackCollect(context: Context, jsonArray: JSONArray) {
        // Reads only element 0. A missing "info" or "entity" object, or a missing key, throws
        // JSONException; the catch handles it, no event is sent and entrancePage keeps its old
        // value.
        try {
            // Joins the two ids with a slash: categoryId 7 and articleId 1234 give "7/1234".
            val contentId = jsonArray.getJSONObject(0).getJSONObject("info")
                .getString("categoryId") + "/" + jsonArray.getJSONObject(0).getJSONObject("info")
                .getString("articleId")
            val pageNumberNS = "list_" + getString(R.string.my_collection) + "_udn"
            var date: String? = null
            if (jsonArray.getJSONObject(0).getJSONObject("info")
                    .getString("presentDate") != null
            ) {
                date = TimeHelper.getDate(
                    jsonArray.getJSONObject(0).getJSONObject("info")
                        .getString("presentDate")
                )
            }
            var reporter: String? = null
            if (jsonArray.getJSONObject(0).getJSONObject("info")
                    .getString("reporter") != null
            ) {
                reporter = jsonArray.getJSONObject(0).getJSONObject("info").getString("reporter")
            }
            AnalyticsTracker.trackEvent(
                context,
                EventAction.click_story,
                EventCategory.drawer_event,
                VipFavoritesPage,
                AppSection.app_other,
                FavoritesOption,
                pageNumberNS,
                null,
                null,
                jsonArray.getJSONObject(0).getJSONObject("entity")
                    .getString("headline"),
                null,
                contentId,
                date,
                reporter,
                NewsGlobals.getTagNames(jsonArray, 0),
                jsonArray.getJSONObject(0).getJSONObject("info")
                    .getInt("memberOnly").toString(),
                null
            )
            // Reached only after trackEvent returns without throwing.
            NewsGlobals.entrancePage = AnalyticsTracker.getPageUrl(VipFavoritesPage)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 展出View
    fun showItems(listItem: List<ListItem>) {
        try {
            // 如果list item的info是empty 就做過濾
            val renderList = ArrayList<ListItem>()
            // An item is kept only if both info and entity are non-null. With 5 items where 1
            // lacks entity, 4 render and the empty view is hidden; with none valid, the empty view
            // shows over an empty adapter.
            listItem.forEach { item ->
                if (item.info != null && item.entity != null) {
                    renderList.add(item)
                }
            }
            if (renderList.size > 0) {
                binding.emptyView.visibility = View.GONE
            } else {
                binding.emptyView.visibility = View.VISIBLE
            }
            if (mode == 1) {
                // A new adapter is built on every call in this mode; it receives renderList both
                // in its constructor and through differ.submitList.
                adapter =
                    NewsListAdapter(
                        renderList,
                        requireContext(), "2",
                        appSettings
                    )
                binding.recyclerView.adapter = adapter
                adapter?.differ?.submitList(renderList)
                // Kept so that a later call in append mode can concatenate onto it.
                oldCollectListItem = renderList
            } else {
                // Builds a new list rather than adding to the old one, so the differ receives a
                // new list reference. For example, 10 old items plus 5 new submits 15.
                val collectListItem = ArrayList(oldCollectListItem)
                collectListItem.addAll(renderList)
                oldCollectListItem = collectListItem
                adapter = (binding.recyclerView.adapter as? NewsListAdapter)
                adapter?.differ?.submitList(oldCollectListItem)
            }
            // The dispatcher is built from renderList, the latest batch, not from the combined
            // oldCollectListItem.
            adapter?.listener = FunctionDispatcher(1, this, renderList)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigned before showItems runs below, because the adapter it builds reads these
        // settings.
        appSettings = requireContext().getSharedPreferences(
            getString(R.string.sp_data),
            Context.MODE_PRIVATE
        )
        val vm = ViewModelProvider(this, AppViewModelFactory(1)).get(CollectViewModel::class)
        binding = FragmentCollectUdnBinding.bind(view).apply {
            lifecycleOwner = viewLifecycleOwner
        }
        try {
            // With an empty configJson nothing loads: adapter stays null and emptyView keeps its
            // layout default.
            if (NewsGlobals.configJson != "") {
                val newsstandDatabase = NewsDatabase.getInstance(requireContext())
                // A null database or a null result makes the !! below throw NullPointerException.
                // The outer catch handles it, with the same outcome as skipping the load.
                val jsonArray: JSONArray? = newsstandDatabase?.getCollections()
                val contentListItem: MutableList<ListItem>
                // Handle different json structure bug
                for (i in 0 until jsonArray!!.length()) {
                    try {

                        // A photoList stored as a single object is wrapped in a one-element array
                        // so Gson can read it as a list: {"photoList":{…}} becomes
                        // {"photoList":[{…}]}. Arrays are left alone, and a JSONException only
                        // skips this element's change.
                        if (jsonArray.getJSONObject(i).has("photoList")) {
                            val photoList = jsonArray.getJSONObject(i).get("photoList")
                            if (photoList is JSONObject) {
                                val photoArray = JSONArray()
                                photoArray.put(photoList)
                                jsonArray.getJSONObject(i).remove("photoList")
                                jsonArray.getJSONObject(i).put("photoList", photoArray)
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                // If parsing fails, the outer catch handles it and nothing is shown.
                contentListItem =
                    Gson().fromJson(jsonArray.toString(), ListItemListToken().type)
                showItems(contentListItem)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            addOnScrollListener(WaitClickListener(0))
        }
        // This sits in its own try, so a tracking failure cannot affect the list setup above.
        try {
            AnalyticsTracker.trackEvent(
                requireContext(),
                EventAction.screen_view,
                EventCategory.drawer_event,
                VipFavoritesPage,
                AppSection.app_other,
                FavoritesOption,
                null
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        adapter?.apply {
            // Defaults to 1 when the setting was never saved. notifyItemRangeChanged over every
            // item rebinds the rows, so the new size shows when the fragment resumes.
            textSize = appSettings.getInt("setting_text_size", 1)
            notifyItemRangeChanged(0, itemCount)
        }
    }
}
