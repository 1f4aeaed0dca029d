/*
 * Shows one news channel's article list in a RecyclerView inside a pull-to-refresh layout,
 * configured from arguments packed by newInstance. onCreateView binds the views, pads the offline
 * and collection hints according to screen width, reads the arguments and then calls loadData.
 * loadData starts a performance trace and a ChannelFeedTask on the shared thread pool, with a
 * handler that refers back to this fragment. onConfigurationChanged rebuilds the layout manager
 * and the paddings for the new orientation, and for the "focus" channel onStart and onStop add and
 * remove a listener in the shared live status observer.
 */
package app.news.list

import android.content.Context
import android.content.res.Configuration
import android.os.AsyncTask
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.account.LiveStatusObserver
import app.core.MultiPurposeHandler
import app.dispatch2.MultiDispatchAdapter
import app.feed.ChannelFeedTask
import app.news.util.NewsGlobals
import app.scroll.BindingClickListener
import com.google.android.libraries.ads.mobile.sdk.banner.AdView
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.galmebex.news.R
import com.galmebex.news.content.util.ArticleResult
import org.json.JSONArray

class ChannelListFragment : Fragment() {
    lateinit var swipeRefresh: SwipeRefreshLayout
    lateinit var collectionHintLayout: LinearLayout
    lateinit var offlineHintLayout: LinearLayout
    lateinit var reloadButton: ImageView
    lateinit var progressBar: ProgressBar
    lateinit var recyclerView: RecyclerView
    @JvmField
    var adapter: ChannelListAdapter? = null
    lateinit var layoutManager: RecyclerView.LayoutManager
    private val ud = JSONArray()
    private val adViewMap = HashMap<Any, Any>()
    @JvmField
    var screenWidth = 0
    @JvmField
    var listType = 0
    @JvmField
    var cateName: String? = null
    lateinit var channelCode: String
    @JvmField
    var channelType = 0
    @JvmField
    var mainType = 0
    @JvmField
    var items: ArrayList<ArticleResult>? = null
    @JvmField
    var jsonItems: JSONArray? = null
    lateinit var loadTrace: Trace
    @JvmField
    var channelListener: ChannelListener? = null
    /**
     * Created once per fragment, so onStop removes the same instance that onStart added.
     */
    val focusListener = FragmentHolder(this)

    companion object {
        @JvmStatic
        fun newInstance(apiurlstring: String?, catename: String?, listtype: Int, channel: String?, channeltype: Int, channelMainType: Int): ChannelListFragment {
            val fragment = ChannelListFragment()
            val args = Bundle(6)
            args.putString("channel_url", apiurlstring)
            args.putString("channel_cateName", catename)
            args.putInt("List_Type", listtype)
            args.putString("channel_code", channel)
            args.putInt("channel_type", channeltype)
            args.putInt("channel_MainType", channelMainType)
            fragment.arguments = args
            return fragment
        }
    }

    fun loadData() {
        // Does nothing if the fragment is detached. It needs channelCode and mainType to be set
        // already, which is why onCreateView calls it only after reading the arguments.
        if (this.isAdded && this.activity != null) {
            // A new trace is created and started on each call, tagged with the channel code as
            // category_id.
            loadTrace = FirebasePerformance.getInstance().newTrace("main_page_loading")
            loadTrace.start()
            loadTrace.putAttribute("category_id", channelCode)
            progressBar.visibility = View.VISIBLE
            val task = ChannelFeedTask(this.arguments!!.getString("channel_url"), channelCode, "list", mainType)
            // Results come back through a handler holding this fragment with selector 11.
            task.listener = MultiPurposeHandler(ref = this, i = 11)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, *arrayOfNulls<Void>(0))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement ChannelListener; otherwise a new ClassCastException carrying the
        // context's text is thrown during attach.
        channelListener = try {
            context as ChannelListener
        } catch (e: ClassCastException) {
            throw ClassCastException(context.toString() + "must implement")
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Skipped until onCreateView has run, because the views and lateinit fields would not
        // exist yet.
        if (this::recyclerView.isInitialized) {
            val dm = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getMetrics(dm)
            screenWidth = dm.widthPixels
            // Landscape uses a two-column staggered grid; any other orientation uses a single
            // vertical list.
            layoutManager = if (this.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            } else {
                LinearLayoutManager(activity)
            }
            val lock = NewsGlobals.orientationLock
            // && binds tighter than ||, so the smaller factor applies when the lock is 2, or when
            // the lock is 1 and the screen is in landscape.
            if (lock == 2 || lock == 1 && this.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Bottom padding is a share of the screen width minus 60dp: at 1080 px wide and
                // density 3, this gives 1080 × 0.5625 − 180 = 427 px, and the 0.67 branch gives
                // 543 px.
                offlineHintLayout.setPadding(0, 0, 0, (screenWidth * 0.5625 - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, resources.displayMetrics)).toInt())
                collectionHintLayout.setPadding(0, 0, 0, (screenWidth * 0.5625 - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, resources.displayMetrics)).toInt())
            } else {
                offlineHintLayout.setPadding(0, 0, 0, (screenWidth * 0.67 - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, resources.displayMetrics)).toInt())
                collectionHintLayout.setPadding(0, 0, 0, (screenWidth * 0.67 - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, resources.displayMetrics)).toInt())
            }
            recyclerView.layoutManager = layoutManager
            if (adapter != null) {
                // Item sizes are recomputed for the new width before the full redraw.
                adapter!!.computeSizes(screenWidth, NewsGlobals.orientationLock, this.resources.configuration.orientation)
                adapter!!.notifyDataSetChanged()
            }
            // Setting the adapter again after the layout manager has been replaced makes the list
            // lay out with the new manager.
            recyclerView.adapter = adapter
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.channel_list_fragment, container, false)
        offlineHintLayout = view.findViewById(R.id.offline_hint_layout)
        collectionHintLayout = view.findViewById(R.id.collection_hint_layout)
        reloadButton = view.findViewById(R.id.offline_hint_reload)
        // Same padding rule as in onConfigurationChanged, applied here for the first layout.
        reloadButton.setOnClickListener(BindingClickListener(this, 2))
        var dm = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(dm)
        screenWidth = dm.widthPixels
        val lock = NewsGlobals.orientationLock
        if (lock == 2 || lock == 1 && this.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            offlineHintLayout.setPadding(0, 0, 0, (screenWidth * 0.5625 - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, resources.displayMetrics)).toInt())
            collectionHintLayout.setPadding(0, 0, 0, (screenWidth * 0.5625 - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, resources.displayMetrics)).toInt())
        } else {
            offlineHintLayout.setPadding(0, 0, 0, (screenWidth * 0.67 - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, resources.displayMetrics)).toInt())
            collectionHintLayout.setPadding(0, 0, 0, (screenWidth * 0.67 - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, resources.displayMetrics)).toInt())
        }
        swipeRefresh = view.findViewById(R.id.channel_list_swipeRefreshLayout)
        val mSwipeRefreshLayout = swipeRefresh
        // Scales the spinner and sets its start and end offsets to 0 and 250 px.
        mSwipeRefreshLayout.setProgressViewOffset(true, 0, 250)
        swipeRefresh.setColorSchemeResources(R.color.Black)
        // Two scroll listeners are attached, this package's one and the shared one with value 2.
        swipeRefresh.setOnRefreshListener(MultiDispatchAdapter(ref = this, i = 12))
        progressBar = view.findViewById(R.id.progressBar)
        recyclerView = view.findViewById(R.id.channel_list_recyclerView)
        // Arguments are read before loadData, which uses channelCode and mainType; a missing
        // channel code fails at the !! here.
        recyclerView.addOnScrollListener(ScrollListener(this))
        recyclerView.addOnScrollListener(app.scroll.ScrollListener(reference = this,value = 2))
        dm = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(dm)
        items = ArrayList()
        screenWidth = dm.widthPixels
        listType = this.arguments!!.getInt("List_Type")
        cateName = this.arguments!!.getString("channel_cateName")
        channelCode = this.arguments!!.getString("channel_code")!!
        channelType = this.arguments!!.getInt("channel_type")
        mainType = this.arguments!!.getInt("channel_MainType")
        loadData()
        return view
    }

    override fun onDestroyView() {
        if (adapter != null) {
            val adViews = adapter!!.adViews
            // Each ad view the adapter holds is destroyed before the views are torn down; null
            // entries are skipped and the list is emptied afterwards.
            for (adView in adViews as ArrayList<AdView?>) {
                adView?.destroy()
            }
            adViews.clear()
        }
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Only the "focus" channel takes part in live status polling.
        if (channelCode == "focus") {
            LiveStatusObserver.listeners.add(focusListener)
            LiveStatusObserver.startPolling()
        }
    }

    override fun onStop() {
        super.onStop()
        if (channelCode == "focus") {
            val listeners = LiveStatusObserver.listeners
            listeners.remove(focusListener)
            // When the last listener leaves, the shared poll job is cancelled and cleared and the
            // running flag is reset.
            if (listeners.isEmpty()) {
                LiveStatusObserver.pollJob?.cancel()
                LiveStatusObserver.pollJob = null
                LiveStatusObserver.running.set(false)
            }
        }
    }

}
