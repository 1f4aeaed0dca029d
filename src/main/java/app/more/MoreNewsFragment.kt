/*
 * Shows a grid of more-news items for one sub category, or a ranking variant when the
 * categoryLabel argument is empty. newInstance packs three string arguments, which are read
 * lazily, and onAttach requires the host to implement ScrollCallback. onCreateView checks that the
 * required views exist and builds the binding. onViewCreated then wires the adapter, the grid
 * layout, feed collection, the close button and screen-view analytics. onResume pushes the stored
 * text size into the adapter, and onDestroyView tears this down in order and shows the activity's
 * main layout again. The hasCategory flag, set once per view, picks the analytics category, page
 * and subtype for every event this fragment sends.
 */
package app.more

import app.function.FunctionDispatcher
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.k_2
import app.account.ImageLoader
import app.analytics.AnalyticsTracker
import app.analytics.AppSection
import app.analytics.CateWithSubcateEvent
import app.analytics.OtherOption
import app.analytics.VipLatestArticlesPage
import app.analytics.EventAction
import app.analytics.EventCategory
import app.analytics.VipNytSubcategory
import app.feed2.ScrollCallback
import app.news.util.NewsGlobals
import app.news.util.StatusDialogFragment
import app.scroll.ScrollListener
import com.google.gson.Gson
import com.galmebex.news.MainActivity
import com.galmebex.news.R
import com.galmebex.news.content.util.TimeHelper
import com.galmebex.news.vip.channel.more.model.MoreNewsItem
import kotlinx.coroutines.launch
import org.json.JSONArray

class MoreNewsFragment : Fragment() {

    /**
     * The factory comes from invoking a FragmentArgumentSupplier built with this fragment and 0,
     * cast to ViewModelProvider.Factory. The view model is created on first access and scoped to
     * this fragment.
     */
    val viewModel: NewsViewModel by viewModels { FragmentArgumentSupplier(this, 0)() as ViewModelProvider.Factory }
    lateinit var moreNewsAdapter: NewsAdapter
    private var _binding: k_2? = null
    /**
     * requireNotNull throws IllegalArgumentException if this is read before onCreateView builds
     * the binding or after onDestroyView clears it.
     */
    private val binding get() = requireNotNull(_binding)
    private val recyclerScrollListener = ScrollListener(this, 3)
    /**
     * These three are read from the arguments on first access, and the !! throws if a key is
     * absent, so the fragment needs arguments shaped like the ones newInstance writes.
     */
    val categoryId by lazy { requireArguments().getString("categoryId")!! }
    val title by lazy { requireArguments().getString("title")!! }
    val categoryLabel by lazy { requireArguments().getString("categoryLabel")!! }
    /**
     * Set in onViewCreated from categoryLabel. true selects cate_event analytics with the sub
     * category page, and false selects rank_event with the latest-articles page.
     */
    var hasCategory = false
    var pageIndex = 0
    /** The list size when the read-aloud playlist was last rebuilt from it. */
    var scrollOffset = 0
    /**
     * Serializes the adapter's current snapshot items to a JSON string with Gson, then reparses it
     * into a JSONArray. For example, three loaded items give an array of three objects. An empty
     * list returns a fresh empty array without serializing. Reading this before onViewCreated
     * assigns moreNewsAdapter throws UninitializedPropertyAccessException.
     */
    val moreNewsJson: JSONArray
        get() {
            val list = moreNewsAdapter.snapshot().items
            if (list.isEmpty()) return JSONArray()
            val gson = Gson()
            val jsonStr = gson.toJson(list)
            return JSONArray(jsonStr)
        }

    /**
     * Assigned in onViewCreated and read in onResume, which the fragment lifecycle always runs
     * afterwards.
     */
    private lateinit var appSettings: SharedPreferences

    var scrollListener: ScrollCallback? = null


    /**
     * Called when the fragment is associated with its context. The host is
     * taken as the ScrollCallback; an exception is raised if the host doesn't
     * implement ScrollCallback.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        scrollListener = context as? ScrollCallback
            ?: throw ClassCastException("$context must implement OnVipRvScrollListener")
    }


    /**
     * Detaches the fragment from scroll events by nulling the scroll listener.
     */
    override fun onDetach() {
        scrollListener = null
        super.onDetach()
    }

    /**
     * Adjusts the span count of the RecyclerView's layout manager in response to
     * configuration changes.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        (binding.d as RecyclerView).layoutManager = if (com.bumptech.glide.ScreenSizes.screenClass(requireContext()) == 5) {
            GridLayoutManager(requireContext(), 1)
        } else {
            GridLayoutManager(requireContext(), 2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val root = inflater.inflate(R.layout.activity_more_new, container, false)
        // Holds the ID currently being checked, so the exception below names the first view that
        // is missing. toolBarBackground is only checked for presence and is not passed to the
        // binding.
        var missingId = R.id.btn_close
        val btnClose: ImageButton? = root.findViewById(R.id.btn_close)
        if (btnClose != null) {
            missingId = R.id.more_recyclerview
            val moreRecyclerView: RecyclerView? = root.findViewById(R.id.more_recyclerview)
            if (moreRecyclerView != null) {
                missingId = R.id.more_title
                val titleView: TextView? = root.findViewById(R.id.more_title)
                if (titleView != null) {
                    missingId = R.id.toolBarBackground
                    if (root.findViewById<View>(R.id.toolBarBackground) != null) {
                        _binding = k_2(
                            root as LinearLayout,
                            btnClose,
                            moreRecyclerView,
                            titleView,
                            20
                        )

                        return binding.b_3 as LinearLayout
                    }
                }
            }
        }
        // Resolves the numeric ID to its full resource name so the message is readable.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val preferences = requireContext().getSharedPreferences(getString(R.string.sp_data), Context.MODE_PRIVATE)
        appSettings = preferences
        // This must run before the close-button listener and the screen-view event below, which
        // branch on it.
        hasCategory = categoryLabel.isNotEmpty()

        val imageLoader = ImageLoader(requireContext())

        // Item clicks open the article and listen clicks play it (MoreNewsItemClickHandler kinds 0
        // and 1).
        moreNewsAdapter = NewsAdapter(
            imageLoader,
            MoreNewsItemClickHandler(this, 0),
            FunctionDispatcher(this, 11),
            MoreNewsItemClickHandler(this, 1),
            appSettings,
        )

        (binding.d as RecyclerView).layoutManager = if (com.bumptech.glide.ScreenSizes.screenClass(requireContext()) == 5) {
            GridLayoutManager(requireContext(), 1)
        } else {
            GridLayoutManager(requireContext(), 2)
        }
        (binding.d as RecyclerView).adapter = moreNewsAdapter
        (binding.d as RecyclerView).addOnScrollListener(recyclerScrollListener)


        // Runs in the view lifecycle scope, so collection is cancelled when the view is destroyed
        // and cannot touch the cleared binding.
        viewLifecycleOwner.lifecycleScope.launch {
            observeFeed()
        }

        (binding.e as TextView).setText(title)

        (binding.c as ImageButton).setOnClickListener {
            // Logs click_cancel for the current variant before popping the activity's back stack.
            if (hasCategory) {
                //唯一會關閉此頁面的上方 取消 點擊
                AnalyticsTracker.trackEvent(
                    requireContext(),
                    eventName = EventAction.click_cancel,
                    eventCategory = EventCategory.cate_event,
                    page = VipNytSubcategory(title),
                    cat1_Type = AppSection.app_vip,
                    subType = CateWithSubcateEvent(
                        NewsGlobals.lastCategoryName,
                        categoryId,
                        title
                    ),
                )
            } else {
                //唯一會關閉此頁面的上方 取消 點擊
                AnalyticsTracker.trackEvent(
                    requireContext(),
                    eventName = EventAction.click_cancel,
                    eventCategory = EventCategory.rank_event,
                    page = VipLatestArticlesPage,
                    cat1_Type = AppSection.app_vip,
                    subType = OtherOption,
                )
            }
            requireActivity().supportFragmentManager.popBackStack()
        }


        // onViewCreated runs every time the view is recreated, so a screen_view event is sent each
        // time, not only on first creation.
        if (hasCategory) {
            AnalyticsTracker.trackEvent(
                requireContext(),
                eventName = EventAction.screen_view,
                eventCategory = EventCategory.cate_event,
                page = VipNytSubcategory(title),
                cat1_Type = AppSection.app_vip,
                subType = CateWithSubcateEvent(
                    NewsGlobals.lastCategoryName,
                    categoryId,
                    title
                ),
            )
        } else {
            AnalyticsTracker.trackEvent(
                requireContext(),
                eventName = EventAction.screen_view,
                eventCategory = EventCategory.rank_event,
                page = VipLatestArticlesPage,
                cat1_Type = AppSection.app_vip,
                subType = OtherOption,
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Defaults to 1 when no size is stored. The "PAYLOAD_TEXT_SIZE" payload lets the adapter
        // rebind only the text size for all items. This runs on every resume, so a change made
        // elsewhere shows up on return.
        moreNewsAdapter.textSize = appSettings.getInt("setting_text_size", 1)
        moreNewsAdapter.notifyItemRangeChanged(
            0,
            moreNewsAdapter.getItemCount(),
            "PAYLOAD_TEXT_SIZE"
        )
    }

    /**
     * The order matters. Callbacks and the scroll listener are cleared and the adapter is detached
     * while the binding still exists, and only then is the binding nulled. The ?.let guards skip
     * those steps if the binding was never created.
     */
    override fun onDestroyView() {
        // Unregister callbacks
        moreNewsAdapter.onItemClick = null
        moreNewsAdapter.onCollectClick = null
        moreNewsAdapter.onListenClick = null

        // Remove listeners
        _binding?.let { (it.d as RecyclerView).removeOnScrollListener(recyclerScrollListener) }

        // Detach adapter
        _binding?.let { (it.d as RecyclerView).adapter = null }

        // Finally clear binding
        _binding = null

        val activity = requireActivity()
        // Hides the more page container and shows the main layout again. The activity is still
        // attached at this point, so requireActivity succeeds.
        activity.findViewById<FrameLayout>(R.id.more_page).visibility = View.GONE
        activity.findViewById<RelativeLayout>(R.id.mainLayout).visibility = View.VISIBLE

        super.onDestroyView()
    }

    fun showToast(message: String) {
        // Casting to MainActivity throws ClassCastException if the host is any other activity.
        StatusDialogFragment.newInstance(R.mipmap.icon_info_toast, message)
            .show((requireActivity() as MainActivity).supportFragmentManager, "Dialog")
    }

    /**
     * Sends a play-click event whose category, page and subtype follow hasCategory. origin is
     * "cms_upload" when the item has a podcastUrl, and that URL becomes audioTitle; otherwise
     * origin is "tts" and audioTitle is a TTS URL built from the article ID string. A missing
     * articleId becomes the text "null". contentId joins category and article IDs, for example
     * "12/345", or "null/null" when info is absent.
     */
    fun trackItemClick(item: MoreNewsItem) {
        AnalyticsTracker.trackPlayClick(
            requireContext(),
            eventCategory = if (hasCategory) {
                EventCategory.cate_event
            } else {
                EventCategory.rank_event
            },
            page = if (hasCategory) {
                VipNytSubcategory(title)
            } else {
                VipLatestArticlesPage
            },
            subType = if (hasCategory) {
                CateWithSubcateEvent(
                    NewsGlobals.lastCategoryName,
                    categoryId,
                    title
                )
            } else {
                OtherOption
            },

            origin = if (item.info?.podcastUrl != null) "cms_upload" else "tts",
            storyTitle = item.entity?.headline,
            audioTitle = (if (item.info?.podcastUrl != null) {
                item.info?.podcastUrl
            } else {
                NewsGlobals.buildTtsUrl(item.info?.articleId.toString())
            }),
            contentId = "${item.info?.categoryId}/${item.info?.articleId}",
            publicationDate = TimeHelper.getDate(item.info?.presentDate),
            contentAuthor = item.info?.reporter,
            contentTag = (item.tagList?.mapNotNull { it.tagName }?.joinToString(",") ?: "")
                .removeSuffix(","),
            contentLevel = item.info?.memberOnly.toString(),
        )
    }

    companion object {
        /** The more-news page of one sub category; an empty categoryLabel shows the ranking variant. */
        @JvmStatic
        fun newInstance(categoryId: String, title: String, categoryLabel: String): MoreNewsFragment {
            // The keys written here are the ones the lazy properties read. An empty categoryLabel
            // makes hasCategory false and selects the ranking variant.
            return MoreNewsFragment().apply {
                arguments = Bundle().apply {
                    putString("categoryId", categoryId)
                    putString("title", title)
                    putString("categoryLabel", categoryLabel)
                }
            }
        }
    }
}
