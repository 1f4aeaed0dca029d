/*
 * Shows one scanned newspaper page as a zoomable image. onCreateView reads the page data from the
 * arguments and starts an asynchronous Glide load; its BitmapTarget later stores the real image
 * size and lays the page out again. onCreateView also calls layoutImage at once with the default
 * size, so photoViewAttacher exists before onActivityCreated binds the zoom listeners. Each
 * layoutImage call builds a fresh attacher, so the listeners are bound again after every later
 * layout. ArticleOpenTimer and PhotoScaleListener read and write the public fields: the article id
 * and push fields, the page details and the zoom flags.
 */
package paper

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.network2.DialogCallback
import com.bumptech.glide.Glide
import com.galmebex.news.R
import com.galmebex.news.vip.paper.PaperActivity
import com.galmebex.news.vip.paper.model.NewsPaperData
import com.galmebex.news.vip.paper.model.Position
import app.news.util.NewsGlobals
import app.news.util.StatusDialogFragment
import app.databinding.NewsPaperBinding2 as NewsPaperBinding
import gesture.DoubleTapListener
import app.iab.TaskDispatcher
import org.json.JSONArray
import page.CallbackFragment
import photo.PhotoZoomAttacher
import app.news.list.ActionTimer
import app.util.AppHelpers
import shared.PaperState

class PaperFragment : Fragment() {
    lateinit var binding: NewsPaperBinding
    /**
     * Parsed from the newsPaperData argument in onCreateView. It stays null if that argument is
     * missing or the read throws.
     */
    var paperData: NewsPaperData? = null
    /**
     * Holds every position of every entity, in entity order, flattened in onCreateView.
     */
    val positions = ArrayList<Position>()
    /**
     * Horizontal padding of the photo view, recomputed on each layoutImage call.
     */
    var padding = 0
    /**
     * Replaced by a new attacher on each layoutImage call. Because it is lateinit, any access
     * before the first call throws.
     */
    lateinit var photoViewAttacher: PhotoZoomAttacher
    /**
     * Set true by the landscape auto-zoom in layoutImage, and switched on and off by
     * PhotoScaleListener together with the bars.
     */
    var zoomed = false
    var articleId = 0 //art_id
    /**
     * Guards the bar animation so it runs once each time the scale crosses 1, not on every scale
     * event.
     */
    var zoomHandled = false
    /**
     * Calls through this are skipped while it is null.
     */
    var zoomListener: TaskDispatcher? = null

    /**
     * Main-thread handler for the delayed landscape zoom; its queue is cleared in onDestroyView.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * Filled in by ArticleOpenTimer just before it launches an article; reading these earlier
     * throws.
     */
    lateinit var push_title: String
    lateinit var push_art_id: String

    var paperOrder: String = ""
    var paperPageName: String = ""
    var paperDate: String = ""

    var channelList: JSONArray = JSONArray()

    /**
     * Scoped to the host activity, so page order, name and date come from state that the activity
     * holds.
     */
    val viewModel by activityViewModels<PaperState>()

    /**
     * Defaults used by the first layoutImage call, until BitmapTarget stores the size of the
     * loaded bitmap.
     */
    var imageWidth: Int = 1832
    var imageHeight: Int = 3064

    var pageIndex: Int = 0

    /**
     * Both branches cast, so the call throws when the fragment is detached or hosted by anything
     * other than PaperActivity.
     */
    fun paperActivity(): PaperActivity {
        return if (activity is PaperActivity) {
            activity as PaperActivity
        } else {
            activity as PaperActivity
        }
    }

    /**
     * Requires photoViewAttacher to be initialized. The scale listener and the matrix listener are
     * separate PhotoScaleListener instances over this fragment.
     */
    fun bindZoomListeners() {
        photoViewAttacher.setOnScaleChangeListener(PhotoScaleListener(this))
        photoViewAttacher.setOnMatrixChangeListener(PhotoScaleListener(this))
        photoViewAttacher.setOnDoubleTapListener(DoubleTapListener(this, 1))
    }

    fun restartIfZoomed() {
        // Only a page zoomed past scale 1 starts an ActionTimer; at scale 1 or below nothing
        // happens.
        if (this.photoViewAttacher.scale > 1) {
            val timer = ActionTimer(this)
            timer.start()
        }

    }

    fun showAlert(msg: String) {
        // The context must be an AppCompatActivity, otherwise the cast throws.
        StatusDialogFragment.newInstance(R.mipmap.icon_info_toast, msg).show((context as AppCompatActivity).supportFragmentManager, "Dialog")
    }

    fun layoutImage() {
        // All three helpers receive the same image size, but only the margin result is kept, and
        // it is used as side padding.
        padding = AppHelpers.computePaperMargin(this.binding.root.context, paperActivity(), imageWidth, imageHeight)
        AppHelpers.adjustPaperLayout(this.binding.root.context, paperActivity(), imageWidth, imageHeight)
        AppHelpers.computePaperOffset(this.binding.root.context, paperActivity(), imageWidth, imageHeight)

        // Any width other than the two listed switches the photo view to an explicit width and
        // height. With the default 1832, the existing layout params are kept.
        if (imageWidth != 1832 && imageWidth != 1806) {
            val params = binding.photoView.layoutParams as RelativeLayout.LayoutParams
            // 以另一種設計版排版
            val remainingWidth = AppHelpers.computeRemainingWidth(this.binding.root.context, paperActivity(), imageWidth, imageHeight)
            // The width is converted from dp with dpToPx, while the height is the
            // computePaperWidth result used unconverted.
            params.width = AppHelpers.dpToPx(remainingWidth.toFloat(), this.binding.root.context).toInt()
            params.height = AppHelpers.computePaperWidth(this.binding.root.context, paperActivity(), imageWidth, imageHeight)
            val topPadding = (AppHelpers.dpToPx(AppHelpers.computeRemainingWidth(this.binding.root.context, paperActivity(), imageWidth, imageHeight).toFloat(), this.binding.root.context).toInt() - AppHelpers.computePaperWidth(this.binding.root.context, paperActivity(), imageWidth, imageHeight)) / 2
            binding.photoView.layoutParams = params
        } else {
            val topPadding = (AppHelpers.dpToPx(AppHelpers.computeRemainingWidth(this.binding.root.context, paperActivity(), imageWidth, imageHeight).toFloat(), this.binding.root.context).toInt() - AppHelpers.computePaperWidth(this.binding.root.context, paperActivity(), imageWidth, imageHeight)) / 2
        }

        val height = AppHelpers.getNavBarHeight(requireActivity())
        val paddingBottom = AppHelpers.getVisibleBottomInset(paperActivity())
        // When a bottom inset is visible, the navigation bar height is used as both top and bottom
        // padding; otherwise the vertical padding is zero.
        if (AppHelpers.getVisibleBottomInset(paperActivity()) > 0) {
            binding.photoView.setPadding(padding, height, padding, height)
        } else {
            binding.photoView.setPadding(padding, 0, padding, 0)
        }
        // A new attacher drops the listeners bound to the previous one, which is why BitmapTarget
        // calls bindZoomListeners right after this method.
        photoViewAttacher = PhotoZoomAttacher(binding.photoView)
        photoViewAttacher.setMaximumScale(10f)
        // Outside portrait, the page zooms itself to scale 6, animated, 300 ms later. zoomed is
        // set at once, not when the zoom lands.
        if (paperActivity().resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            photoViewAttacher.setMaximumScale(10f)
            val zoomRunnable = Runnable {
                try {
                    binding.photoView.setScale(6f, true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            handler.postDelayed(zoomRunnable, 300)
            binding.photoView.post { }
            zoomed = true
        }
    }

    /**
     * This runs after onCreateView, whose layoutImage call has already created photoViewAttacher.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        bindZoomListeners()
    }

    @Suppress("UNUSED_PARAMETER")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = NewsPaperBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        try {

            // Any exception in this block is only printed, and the layoutImage call below still
            // runs.
            paperData = arguments?.getParcelable("newsPaperData")
            channelList = NewsGlobals.paper_channel_list
            // The load is asynchronous. When it succeeds, BitmapTarget lays the page out again
            // with the real bitmap size.
            Glide.with(requireContext())
                .asBitmap()
                .load(paperData?.image_path)
                .fitCenter()
                .error(R.drawable.icon_close_w)
                .into(BitmapTarget(this))

            paperData?.entity?.let {
                for (i in it) {
                    for (position in i.position) {
                        positions.add(position)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs with the default image size so that the attacher exists before onActivityCreated.
        layoutImage()
        val navBarHeight = AppHelpers.getNavBarHeight(requireContext())
        val bottomInset = AppHelpers.getVisibleBottomInset(requireActivity())
        val hostActivity: Activity? = requireActivity()

        val rm = hostActivity?.windowManager

        //可使用高度，單位px
        val width = rm?.defaultDisplay?.width
        val height = rm?.defaultDisplay?.height
        // 1 獲取statusBar高度：即頂部電池條等的高度
        val resources = hostActivity?.resources
        val statusBarHeightIdentifier: Int? = resources?.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight: Int? = statusBarHeightIdentifier?.let { resources?.getDimensionPixelSize(it) }

        //2 獲取NavigationBar高度：即底部有些大屏手機的導航欄高度
        val navigationBarHeightIdentifier: Int? = resources?.getIdentifier("navigation_bar_height", "dimen", "android")
        val navigationBarHeight: Int? = navigationBarHeightIdentifier?.let { resources?.getDimensionPixelSize(it) }

        //3 獲取SystemBar高度 和 有用的資料：rect.top就是statusBar的高度；rect.bottom就是正常頁面在螢幕上顯示真實高度
        val rect = Rect()
        hostActivity?.window?.decorView?.getWindowVisibleDisplayFrame(rect)
        rect.height()

        val activity: Activity? = this.activity

        val window: Window? = activity?.window

        if (window != null) {
            val context: Context = requireContext()

            val display: Display = window.windowManager.defaultDisplay
            // 獲取螢幕真實的解析度
            val outPoint = Point()
            display.getRealSize(outPoint)

            val decorView: View = window.decorView

            val resources1: Resources = context.getResources()

            val configuration: Configuration = resources1.getConfiguration()

            val contentView: View

            val ret: Int = if (Configuration.ORIENTATION_LANDSCAPE == configuration.orientation) {
                // 全屏模式下： content內容的高度會變化，所以從content來獲取高度;
                contentView = decorView.findViewById(android.R.id.content)
                val contentHeight: Int = contentView.width
                outPoint.y - contentHeight
            } else {
                val rect1 = android.graphics.Rect()
                decorView.getWindowVisibleDisplayFrame(rect1)
                outPoint.y - rect1.height()
            }
        }

        val context2 = requireContext()
        run {
            if (context2 != null) {
                val outRect = Rect()
                // A context that is not an Activity ends this block early through return@run, and
                // the view is still returned.
                try {
                    (context2 as Activity).window.decorView.getWindowVisibleDisplayFrame(outRect) // 得到outRect中保存有可見顯示區域的座標
                } catch (e: ClassCastException) {
                    e.printStackTrace()
                    return@run
                }
                outRect.height()
                val systemResources = Resources.getSystem()
                val systemStatusBarIdentifier: Int =
                    systemResources.getIdentifier("status_bar_height", "dimen", "android")
                systemResources.getDimensionPixelSize(systemStatusBarIdentifier)
                systemResources.getDimensionPixelSize(systemStatusBarIdentifier)
                AppHelpers.getScreenInfo()
                AppHelpers.getRealScreenHeight(context2)
                AppHelpers.getRealScreenHeight(context2)
                val systemResources2 = Resources.getSystem()
                val systemStatusBarIdentifier2: Int =
                    systemResources2.getIdentifier("status_bar_height", "dimen", "android")
                systemResources2.getDimensionPixelSize(systemStatusBarIdentifier2)
                systemResources2.getDimensionPixelSize(systemStatusBarIdentifier2)
                AppHelpers.getScreenInfo()
            }
        }

        val bundle = Bundle()
        val fragment = CallbackFragment()
        fragment.arguments = bundle
        fragment.flagS = DialogCallback(this, 11)

        return binding.root
    }

    override fun onDestroyView() {
        // Passing null removes every pending callback, including the delayed landscape zoom, so it
        // cannot touch the view after it is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
}
