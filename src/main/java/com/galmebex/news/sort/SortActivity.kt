/*
 * Shows channels passed in as a JSON string in a grid whose column count follows the screen width,
 * and returns a result to the caller through finishWithResult. onCreate must run before
 * finishWithResult, because it sets type from the intent, and the "udnNews" value picks the news
 * page and section while any other value picks the VIP ones. A boolean in the preferences from the
 * second lazy factory decides whether f is shown; clicking f stores true, so later launches hide
 * it. Drag support is attached only when at least one channel was parsed.
 */
package com.galmebex.news.sort

import app.analytics.AnalyticsTracker
import app.analytics.AppSection
import app.analytics.EventCategory
import app.analytics.EventAction
import app.analytics.CategoryMenuOption
import app.analytics.NewsCategoryMenuPage
import app.analytics.VipCategoryMenuPage
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.core.content.edit
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.main.listeners.BaseActivity
import com.galmebex.news.R
import app.news.util.NewsGlobals
import app.news.store.NewsDatabase
import app.scroll.BackPressedCallback
import org.json.JSONArray
import org.json.JSONObject
import app.sort.SortActivityHolder
import app.sort.SortAndPodAdapter
import app.sort.SortItemTouchCallback
import app.sort.SortProviderFactory

class SortActivity : BaseActivity() {
    /**
     * Nullable so onDestroy can drop it; binding throws IllegalArgumentException if it is read
     * before onCreate inflates or after onDestroy.
     */
    private var _binding: SortBinding? = null
    val binding: SortBinding
        get() = requireNotNull(_binding)
    lateinit var adapter: SortAndPodAdapter

    /**
     * Only the exact string "udnNews" takes the news branches; the empty default and any other
     * value take the VIP branches.
     */
    var type = ""
    var channelCode = ""
    /**
     * Read from the intent, then reset to 0 in onCreate when it falls outside channelList.
     */
    var currentPosition = DEFAULT_POSITION
    lateinit var helper: NewsDatabase
    /**
     * One JSONObject for each element of the intent's array, in the same order.
     */
    val channelList = arrayListOf<JSONObject>()
    var channelArray = JSONArray()
    // The factory index selects which value is provided: 0 the holder, 1 the preferences.
    private val dataHolder = lazy(SortProviderFactory(this, 0))
    @Suppress("UNCHECKED_CAST")
    val sharedPreferences = lazy(SortProviderFactory(this, 1) as () -> SharedPreferences)
    /**
     * Built with the activity at field initialisation but attached only when the channel list is
     * non-empty.
     */
    private val touchHelper = ItemTouchHelper(SortItemTouchCallback(this))

    /**
     * Sets the entrance page to the matching menu page URL before finishing; the b_3 click passes
     * currentPosition and clickPos -1.
     */
    fun finishWithResult(indexPos: Int, clickPos: Int) {
        NewsGlobals.entrancePage = AnalyticsTracker.getPageUrl(
            if (type == "udnNews") {
                NewsCategoryMenuPage
            } else {
                VipCategoryMenuPage
            }
        )
        val resultIntent = Intent()
        // Sends channelArray as it stands when this runs, serialised as JSON text.
        resultIntent.putExtra("result", channelArray.toString())
        resultIntent.putExtra("type", type)
        resultIntent.putExtra("indexPos", indexPos)
        resultIntent.putExtra("clickPos", clickPos)
        setResult(RESULT_OK, resultIntent) // 设置结果码和 Intent
        finish() // 关闭当前 Activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = SortBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra becomes an empty JSON array, which yields an empty channel list.
        val tmp = intent.getStringExtra("channel_list") ?: "[]"
        type =  intent.getStringExtra("type") ?: ""
        currentPosition = intent.getIntExtra("currentPosition", DEFAULT_POSITION)
        helper = NewsDatabase.getInstance(this)

        // The default false means f is shown until the key has been stored as true.
        val tipShown = (sharedPreferences.value as SharedPreferences).getBoolean(
            getString(R.string.sp_tip_classification_shown),
            false
        )
        if (!tipShown) {
            binding.f.visibility = View.VISIBLE

            if (type != "udnNews") {
                binding.e.setImageResource(R.mipmap.tip_classification_vip)
            }
        } else {
            binding.f.visibility = View.GONE
        }

        binding.f.setOnClickListener{
            (sharedPreferences.value as SharedPreferences).edit{
                putBoolean(getString(R.string.sp_tip_classification_shown), true)
            }
            binding.f.visibility = View.GONE
        }

        if (type != "udnNews") {
            binding.d.text = getString(R.string.sort_text2)
        }
        binding.b_3.setOnClickListener {
            finishWithResult(currentPosition, -1)
        }

        val screenWidth = resources.displayMetrics.widthPixels
        val density = resources.displayMetrics.density
        // Truncates to whole 120dp columns: 1080px wide at density 2.75 gives 1080 / 330 = 3.27,
        // so 3 columns.
        val spanCount = (screenWidth / (120 * density)).toInt()
        val layoutManager = GridLayoutManager(this, spanCount)
        layoutManager.orientation = RecyclerView.VERTICAL
        binding.c.layoutManager = layoutManager

        // Malformed JSON is logged and treated as an empty list.
        val array = try {
            JSONArray(tmp)
        } catch (e: Exception) {
            e.printStackTrace()
            JSONArray()
        }
        channelList.clear()
        // Each element must be a JSON object; getJSONObject throws otherwise, and that throw is
        // outside the try.
        for (i in 0 until array.length()) {
            channelList.add(array.getJSONObject(i))
        }

        // With no channels the adapter gets an empty title, channelCode stays empty and no drag
        // helper is attached.
        if (channelList.isEmpty()) {
            adapter = SortAndPodAdapter(type, channelList as ArrayList<Any>, "", dataHolder.value as SortActivityHolder)
            binding.c.adapter = adapter
        } else {
            // Example: currentPosition 7 with 5 channels falls back to 0, so the first channel
            // supplies code and name.
            if (currentPosition < 0 || currentPosition >= channelList.size) {
                currentPosition = DEFAULT_POSITION
            }
            // optString yields an empty string when the key is absent.
            channelCode = channelList[currentPosition].optString("code")
            val title = channelList[currentPosition].optString("name")
            adapter = SortAndPodAdapter(type, channelList as ArrayList<Any>, title, dataHolder.value as SortActivityHolder)
            binding.c.adapter = adapter
            touchHelper.attachToRecyclerView(binding.c)
        }

        AnalyticsTracker.trackBasicEvent(
            this,
            EventAction.screen_view,
            EventCategory.menu_event,
            page = if (type == "udnNews") NewsCategoryMenuPage else VipCategoryMenuPage,
            appSection = if (type == "udnNews") AppSection.app_news else AppSection.app_vip,
            subType = CategoryMenuOption
        )

        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, BackPressedCallback(this, 1))
    }

    override fun onDestroy() {
        // Cleared before super.onDestroy so the inflated views are not held after destruction.
        _binding = null
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_POSITION: Int = 0
    }
}
