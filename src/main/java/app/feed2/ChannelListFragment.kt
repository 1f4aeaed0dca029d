/*
 * Shows one news channel as a swipe-refreshable list and starts an asynchronous feed load when its
 * view is created. newInstance packs the channel URL, name, code and type values into the
 * arguments. onCreateView reads them into fields, binds the views and calls loadChannels, which
 * passes them, the progress bar and a performance trace to a FeedLoadTask. The bottom padding of
 * the hint layouts comes from screen width and orientation, and a configuration change re-reads
 * the width and lays the list out again. Sub-category pages open in the activity's more_page
 * container, articles can be handed to the application's playlists, and links open in the in-app
 * browser with member cookies set.
 */
package app.feed2

import android.content.Context
import android.content.res.Configuration
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.browser.BrowserPreferences
import app.iab.TaskDispatcher
import app.scroll.BindingClickListener
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.galmebex.lib.inappbrowser.InAppBrowserActivity
import com.galmebex.news.R
import com.galmebex.news.UdnNewsApplication
import com.galmebex.news.vip.content.VipInAppBrowserActivity
import app.dispatch2.MultiDispatchAdapter
import app.async.FeedLoadTask
import app.news.util.NewsGlobals
import app.more.MoreNewsFragment
import org.json.JSONArray
import org.json.JSONException
import java.io.File
import java.util.ArrayList
import java.util.HashMap

open class ChannelListFragment : Fragment() {
    init {
        JSONArray()
    }

    @JvmField
    val params = HashMap<Any, Any>()

    /**
     * Bound in onCreateView; loadChannels reads progressBar, and onConfigurationChanged checks
     * that recyclerView is initialized before it touches any of these views.
     */
    lateinit var progressBar: ProgressBar
    lateinit var recyclerView: RecyclerView
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var offlineHintLayout: LinearLayout
    lateinit var collectionHintLayout: LinearLayout
    lateinit var offlineHintReload: ImageView
    lateinit var morePage: FrameLayout
    
    @JvmField
    var adapter: HomeFeedAdapter? = null
    /**
     * Display width in pixels, re-read in onCreateView and on each configuration change; it sets
     * the hint padding and the width passed to the adapter's layout.
     */
    @JvmField
    var screenWidth = 0
    @JvmField
    var listType = 0
    @JvmField
    var cateName: String? = null
    @JvmField
    var channelCode: String? = null
    @JvmField
    var channelType = 0
    @JvmField
    var mainType = 0
    /**
     * Replaced by a new empty list each time the view is created.
     */
    @JvmField
    var items: ArrayList<Any>? = null
    @JvmField
    var loadingTrace: Trace? = null
    @JvmField
    var listener: ScrollCallback? = null
    @JvmField
    var rootView: View? = null

    /**
     * Must run after the argument fields and progressBar are set, as onCreateView does; the
     * main_page_loading trace is tagged with the channel code, or with an empty string when the
     * code is null.
     */
    fun loadChannels() {
        loadingTrace = FirebasePerformance.getInstance().newTrace("main_page_loading")
        loadingTrace!!.start()
        loadingTrace!!.putAttribute("category_id", channelCode.orEmpty())

        val context = requireActivity()

        val baseUrl = requireArguments().getString("channel_url")
        // Copied to locals because inside the apply block below, unqualified names such as
        // progressBar and listener resolve to the FeedLoadTask's own properties.
        val channelCode = this.channelCode
        val progressBarRef = progressBar
        val mainType = this.mainType

        val holder = FeedLoadTask().apply {
            this.context = context
            // The File and the path string both name the channels subfolder of the app cache
            // directory.
            cacheDir = File("${context.cacheDir}/channels/")
            cachePath = "${context.cacheDir}/channels/"
            // Throws a NullPointerException when the channel_url argument is absent; plain http
            // links are upgraded to https.
            url = baseUrl!!.replace("http://", "https://")
            feedType = channelCode
            this.feedKey = "list"
            adEnabled = mainType
            progressBar = progressBarRef
            trace = FirebasePerformance.getInstance().newTrace("api_request")
            this.trace.putAttribute("api_url", baseUrl)
            listener = TaskDispatcher(this@ChannelListFragment, 20)
        }

        // The thread pool executor lets several channel loads run at once instead of queueing on
        // AsyncTask's serial default executor.
        holder.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, *arrayOf<Void>())
    }

    fun openInAppBrowser(queryParam: String?) {
        // Cookies are set for the raw parameter and again for the tracked URL built from it, so
        // both the raw and the tracked URL get the member cookies.
        NewsGlobals.setWebCookies(queryParam, NewsGlobals.memberCookies)

        val preferences = BrowserPreferences()
        val finalUrl = NewsGlobals.buildTrackedUrl(this.context, queryParam)

        NewsGlobals.setWebCookies(finalUrl, NewsGlobals.memberCookies)

        InAppBrowserActivity.launch(
            this.context,
            VipInAppBrowserActivity::class.java,
            finalUrl,
            preferences,
            999
        )
    }

    /**
     * A null key becomes the empty string; if parsing throws JSONException, the stack trace is
     * printed and nothing is passed to the application.
     */
    fun saveChannelData(key: String?, title: String?, array: JSONArray) {
        try {
            (requireActivity().application as UdnNewsApplication)
                .putPlaylist(key.orEmpty(), NewsGlobals.parseMixedArticles(array, title))
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
    }

    /** The focus channel, which populateList leaves out of the playlists, keeps its articles for read-aloud. */
    fun setupFocus(category: String?, title: String?, headlines: JSONArray) = saveChannelData(category, title, headlines)

    fun showSubCategory(subCategoryId: String, subCategoryName: String, url: String) {
        // Only the activity's more_page container gets new content; this fragment stays in place.
        morePage.visibility = View.VISIBLE

        if (Build.VERSION.SDK_INT >= 35) {
            morePage.setPadding(0, NewsGlobals.retryDelay, 0, 0)
        }

        val fragment = MoreNewsFragment.newInstance(subCategoryId, subCategoryName, url)
        val supportFragmentManager = requireActivity().supportFragmentManager
        val transaction = supportFragmentManager.beginTransaction()
        // Fade animations apply on enter and exit, the zeros leave pop transitions unanimated, and
        // no back stack entry is added.
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, 0, 0)

        transaction.replace(R.id.more_page, fragment, null)
        transaction.commit()
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The host activity must implement ScrollCallback; any other host fails at attach with
            // a rethrown ClassCastException.
            listener = context as ScrollCallback
        } catch (exception: ClassCastException) {
            throw ClassCastException("$context" + "must implement")
        }
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A configuration change can arrive before onCreateView has bound the views, so nothing
        // happens until they exist.
        if (this::recyclerView.isInitialized) {
            val metrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
            screenWidth = metrics.widthPixels

            // A new layout manager and reassigning the adapter make the list lay out again at the
            // new width; if adapter is null, the list is left without one.
            val lm = LinearLayoutManager(activity)

            recyclerView.layoutManager = lm

            adapter?.apply {
                updateLayout(screenWidth, NewsGlobals.orientationLock, resources.configuration.orientation)
                notifyDataSetChanged()
            }

            recyclerView.adapter = adapter
        }
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.channel_list_fragment, container, false)
        offlineHintLayout = rootView!!.findViewById(R.id.offline_hint_layout)
        collectionHintLayout = rootView!!.findViewById(R.id.collection_hint_layout)
        // Looked up in the activity rather than the inflated view, so the host layout must contain
        // more_page.
        morePage = requireActivity().findViewById(R.id.more_page)
        offlineHintReload = rootView!!.findViewById(R.id.offline_hint_reload)

        offlineHintReload.setOnClickListener(BindingClickListener(this, 10))

        // Bottom padding of the hint layouts follows the screen width and orientation.
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        screenWidth = displayMetrics.widthPixels
        // 60 dp converted to pixels; at a density of 3 that is 180.
        val padding = TypedValue.applyDimension(1, 60.0f, resources.displayMetrics)

        // Taken when orientationLock is 2, or when it is 1 and the configuration is landscape.
        // With a width of 1080 px and a 180 px offset, this branch gives 1080 × 0.5625 − 180 = 427
        // after truncation, and the other branch gives 1080 × 0.67 − 180 = 543.
        if (NewsGlobals.orientationLock == 2 || (NewsGlobals.orientationLock == 1 && resources.configuration.orientation == 2)) {
            offlineHintLayout.setPadding(0, 0, 0, (screenWidth * 0.5625 - padding).toInt())
            collectionHintLayout.setPadding(0, 0, 0, (screenWidth * 0.5625 - padding).toInt())
        } else {
            offlineHintLayout.setPadding(0, 0, 0, (screenWidth * 0.67 - padding).toInt())
            collectionHintLayout.setPadding(0, 0, 0, (screenWidth * 0.67 - padding).toInt())
        }

        refreshLayout = rootView!!.findViewById(R.id.channel_list_swipeRefreshLayout)
        // The refresh spinner starts at offset 0 and settles 250 px down, scaling as it appears.
        refreshLayout.setProgressViewOffset(true, 0, 250)
        refreshLayout.setColorSchemeResources(R.color.Black)
        refreshLayout.setOnRefreshListener(MultiDispatchAdapter(this, 29))

        progressBar = rootView!!.findViewById(R.id.progressBar)
        recyclerView = rootView!!.findViewById(R.id.channel_list_recyclerView)

        recyclerView.addOnScrollListener(FeedScrollListener(this, 0))
        recyclerView.addOnScrollListener(FeedScrollListener(this, 1))

        val metrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
        items = ArrayList()
        screenWidth = metrics.widthPixels

        // Keys must match those written by newInstance; a missing int key reads as 0 and a missing
        // string as null.
        listType = requireArguments().getInt("List_Type")
        cateName = requireArguments().getString("channel_cateName")
        channelCode = requireArguments().getString("channel_code")
        channelType = requireArguments().getInt("channel_type")
        mainType = requireArguments().getInt("channel_MainType")
        // Called last because it reads channelCode, mainType and progressBar, which are only set
        // above.
        loadChannels()

        return rootView!!
    }


    companion object {
        @JvmStatic
        fun newInstance(url: String?, cateName: String?, listType: Int, channel: String?, channelType: Int, mainType: Int): ChannelListFragment {
            return ChannelListFragment().apply {
                // Sized for the six entries; onCreateView and loadChannels read them back under
                // the same keys.
                arguments = Bundle(6).apply {
                    putString("channel_url", url)
                    putString("channel_cateName", cateName)
                    putInt("List_Type", listType)
                    putString("channel_code", channel)
                    putInt("channel_type", channelType)
                    putInt("channel_MainType", mainType)
                }
            }
        }
    }
}
