/*
 * Shows the member's saved VIP articles in a vertical list and reports screen-view and click
 * analytics. onViewCreated reads the saved collection array from NewsDatabase and rewrites each
 * entry's photoList into array form. It then converts the array to ListItem objects with Gson and
 * hands them to showCollectList, which filters them, binds a NewsListAdapter and attaches a click
 * listener. Clicks go back into sendCollectClickEvent with the item's raw JSON. appSettings is
 * assigned in onViewCreated and is read by onResume and by the adapter, so it must be set before
 * either of them runs.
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
import com.google.gson.reflect.TypeToken
import com.galmebex.news.R
import com.galmebex.news.api.model.ListItem
import com.galmebex.news.content.util.TimeHelper
import app.analytics.AnalyticsTracker
import app.analytics.AppSection
import app.analytics.EventAction
import app.analytics.EventCategory
import app.analytics.VipFavoritesPage
import app.analytics.FavoritesOption
import app.databinding.FragmentCollectVipBinding
import app.velleno.AppViewModelFactory
import app.news.list2.NewsListAdapter
import app.news.store.NewsDatabase
import app.news.util.NewsGlobals
import collect.CollectViewModel
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 優閱版我的收藏
 */

class CollectVipFragment : Fragment(R.layout.fragment_collect_vip) {
    private lateinit var binding: FragmentCollectVipBinding
    private lateinit var appSettings: SharedPreferences
    private var adapter: NewsListAdapter? = null
    private val mode = 1
    private val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN)
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.TAIWAN)
    private lateinit var oldCollectListItem: ArrayList<ListItem>

    override fun onResume() {
        super.onResume()
         // Re-reads the text size each time the fragment resumes, so a change made in settings
         // shows without rebuilding the list; the key defaults to 1 and every row is rebound. The
         // adapter is null when no list was built, and then nothing happens.
         adapter?.let { mAdapter ->
             mAdapter.textSize = appSettings.getInt("setting_text_size", 1)
             mAdapter.notifyItemRangeChanged(0, mAdapter.itemCount)
         }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appSettings = requireContext().getSharedPreferences(
            getString(R.string.sp_data),
            Context.MODE_PRIVATE
        )
        val factory = AppViewModelFactory(1)
        ViewModelProvider(
            viewModelStore,
            factory,
            defaultViewModelCreationExtras
        )[CollectViewModel::class]
        binding = FragmentCollectVipBinding.bind(view)
        binding.lifecycleOwner = viewLifecycleOwner
        try {
            if (NewsGlobals.getMemberAccount().equals("")) {

            } else {
                val newsDatabase = NewsDatabase.getInstance(requireContext())
                val snsCollects = newsDatabase?.getVipCollections()
                // A null database or null collection array makes the !! throw, which the outer
                // catch absorbs, leaving no adapter bound.
                for (j in 0 until snsCollects!!.length()) {
                    try {
                        // a single photo is stored as an object; wrap it so it parses as a list
                        if (snsCollects.getJSONObject(j).has("photoList")) {
                            val o = snsCollects.getJSONObject(j).get("photoList")
                            if (o is JSONObject) {
                                val jsonArray = JSONArray()
                                jsonArray.put(o)
                                snsCollects.getJSONObject(j).remove("photoList")
                                snsCollects.getJSONObject(j).put("photoList", jsonArray)
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                // The rewritten array is serialized again so Gson can read it; the TypeToken keeps
                // the List<ListItem> element type that generic erasure would otherwise lose.
                val jsonStr: String = snsCollects.toString()
                val listItemType = object : TypeToken<List<ListItem?>?>() {}.type
                val arrayList: List<ListItem> = Gson().fromJson<List<ListItem>>(jsonStr, listItemType)
                showCollectList(arrayList)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(
            requireContext(), LinearLayoutManager.VERTICAL,
            false
        )
        binding.recyclerView.addOnScrollListener(WaitClickListener(1))
        // Screen-view tracking has its own try, so an analytics failure cannot undo the list setup
        // above.
        try {
            AnalyticsTracker.trackEvent(
                requireContext(), EventAction.screen_view,
                EventCategory.drawer_event, VipFavoritesPage,
                AppSection.app_other, FavoritesOption, null,
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends a story-click event built from the first object of array, which must contain info and
     * entity objects. The id joins categoryId and articleId, e.g. 12 and 3456 give "12/3456", and
     * presentDate is passed through TimeHelper.getDate. Every key is read with a throwing getter,
     * so any missing field jumps to the catch below, and then neither the event nor the entrance
     * page is recorded.
     */
    fun sendCollectClickEvent(context: Context, array: JSONArray) {
        try {
            val info = array.getJSONObject(0).getJSONObject("info")
            val id = info.getString("categoryId") + "/" + info.getString("articleId")
            val date = info.getString("presentDate")
            // The label puts the localized my_collection string between "list_" and "_vip".
            val param = "list_" + getString(R.string.my_collection) + "_vip"
            val timeString = if (date != null) TimeHelper.getDate(date) else null
            val content = array.getJSONObject(0).getJSONObject("entity").getString("headline")
            val reporter = info.getString("reporter")
            val text1 = if (reporter != null) array.getJSONObject(0).getJSONObject("info").getString("reporter") else null
            val analyticsTracker = AnalyticsTracker
            val user = NewsGlobals.getTagNames(array, 0)
            val memberOnly = array.getJSONObject(0).getJSONObject("info").getInt("memberOnly").toString()
            analyticsTracker.trackEvent(
                context, EventAction.click_story,
                EventCategory.drawer_event, VipFavoritesPage,
                AppSection.app_other, FavoritesOption,
                param, null, null, content, null, id, timeString, text1,
                user, memberOnly, null
            )
            // The favorites page URL becomes the entrance page only after the event call returns.
            NewsGlobals.setEntrancePage(analyticsTracker.getPageUrl(VipFavoritesPage))
        } catch (e1: Exception) {
            e1.printStackTrace()
        }
    }

    /**
     * Keeps only items whose info and entity are both non-null, e.g. three stored entries with one
     * lacking entity show two rows. The empty view is visible exactly when nothing survives the
     * filter, and a new adapter holding the filtered list is bound to the RecyclerView.
     */
    private fun showCollectList(cList: List<ListItem>) {
        try {
            val filterList = ArrayList<ListItem>()
            for (i in cList.indices) {
                if (cList[i].info != null && cList[i].entity != null) {
                    filterList.add(cList[i])
                }
            }
            if (filterList.size > 0) {
                binding.emptyView.visibility = View.GONE
            } else {
                binding.emptyView.visibility = View.VISIBLE
            }
            if (mode == 1) {
                adapter = NewsListAdapter(
                    filterList, requireContext(), "8799",
                    appSettings
                )
                binding.recyclerView.adapter = adapter
                adapter?.differ?.submitList(filterList)
                oldCollectListItem = filterList
            } else {
                val cacheListItems = ArrayList(oldCollectListItem)
                cacheListItems.addAll(filterList)
                oldCollectListItem = cacheListItems
                adapter = binding.recyclerView.adapter as? NewsListAdapter
                adapter?.differ?.submitList(cacheListItems)
            }
            // Items with null rawData send no event, and the position argument is ignored.
            adapter?.listener =
                { listItem: ListItem?, position: Int ->
                        try {
                            listItem?.rawData?.let { sendCollectClickEvent(requireContext(), it) }
                        } catch (e1: Exception) {
                            e1.printStackTrace()
                        }
                }
        } catch (e2: Exception) {
            e2.printStackTrace()
        }
    }

}
