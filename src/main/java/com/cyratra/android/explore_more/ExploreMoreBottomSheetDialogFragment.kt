/*
 * Shows an explore more unit in a bottom sheet dialog over a blurred, tinted screenshot of the
 * activity behind it. newInstance stores the unit and a close callback. onCreateView inflates the
 * layout and starts the blur, which waits for the activity's decor view to finish layout; the
 * dialog's show listener sets the resulting bitmap as the window background if it is ready by
 * then. onViewCreated inserts the unit into main_lyt and caps the content height, and
 * onDestroyView runs the close callback and detaches the unit.
 */
package com.cyratra.android.explore_more

import android.app.Dialog
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.ImageButton
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.cyratra.android.R
import com.cyratra.android.TBLClassicExploreMoreUnit
import com.cyratra.android.global_components.ui.bottomsheet.TBLBottomSheetDialogFragment
import com.cyratra.android.utils.TBLBitmapUtil
import com.cyratra.android.utils.TBLVisibilityUtil

internal class ExploreMoreBottomSheetDialogFragment : TBLBottomSheetDialogFragment() {

    private lateinit var mRootView: View
    /**
     * Set only by newInstance; a fragment rebuilt through the no-argument constructor has no unit
     * and dismisses itself in onViewCreated.
     */
    private var mTBLExploreMoreClassicUnit: TBLClassicExploreMoreUnit? = null
    private var mOnClose: (() -> Unit)? = null
    /**
     * Filled in by the layout-ready work in generateBlurredBackground and read once, when the
     * dialog shows.
     */
    private var mBlurredBitmap: Bitmap? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mRootView = inflater.inflate(R.layout.dialog_fragment_explore_more, container, false)
        if (mTBLExploreMoreClassicUnit != null) {
            generateBlurredBackground()
        }
        return mRootView
    }

    /**
     * Orientation changes the top margin, so the content height is recomputed.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setBottomSheetBehavior()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog { // Sets the blurred background once the dialog is shown
        return super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener {
                mBlurredBitmap?.let { bitmap ->
                    val background = BitmapDrawable(resources, bitmap)
                    window?.setBackgroundDrawable(background)
                }
            }
        }
    }

    private val bottomSheetTopMargin: Int
        get() {
            return if (activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                TBLVisibilityUtil.convertCssPixelToPixel(40)
            } else {
                TBLVisibilityUtil.convertCssPixelToPixel(100)
            }
        }

    /**
     * On API 30 and later this is the window bounds minus the system bar insets, counted even when
     * the bars are hidden, e.g. 2400 - 80 - 120 = 2200; earlier versions use the display height as
     * is.
     */
    val screenContentSize: Int
        get() {
            val maxWindowHeight: Int
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowMetrics = requireActivity().windowManager.currentWindowMetrics
                val insets = windowMetrics.windowInsets
                    .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
                val windowBounds = windowMetrics.bounds
                maxWindowHeight = windowBounds.height() - insets.top - insets.bottom
            } else {
                maxWindowHeight = resources.displayMetrics.heightPixels.toInt()
            }
            return maxWindowHeight
        }

    /**
     * Content height less the top margin, e.g. 2200 - 300 = 1900 px, leaving a strip of the
     * blurred screen visible above the sheet.
     */
    private val maxWindowHeight: Int
        get() {
            return screenContentSize - bottomSheetTopMargin
        }

    private fun setBottomSheetBehavior() { // Set the explore more unit maximum height to fit the screen
        val contentLayout = mRootView.findViewById<LinearLayout>(R.id.content_lyt)
        val containerLayoutParams = contentLayout.layoutParams as LinearLayout.LayoutParams
        // Only the height is changed, on the params object already attached to content_lyt.
        containerLayoutParams.height = maxWindowHeight
    }

    /**
     * Falls back to 0 when the decor view has no root insets yet.
     */
    val statusBarHeight: Int
        get() = ViewCompat.getRootWindowInsets(requireActivity().window.decorView)
            ?.getInsets(WindowInsetsCompat.Type.statusBars())?.top ?: 0

    fun generateBlurredBackground() {
        val decorView = requireActivity().window.decorView
        // Needs the decor view's real size, so it runs at once only when layout is finished and
        // otherwise waits for the next layout pass.
        val onLayoutReady = {
            val activityContentScreenshotBitmap = createActivityScreenshotBitmap(decorView)
            // Apply blur on activity content, without the system views (status bar & navigation bar)
            val statusBarSize = if (activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT) {
                statusBarHeight.toFloat()
            } else {
                0f
            }
            val bottomSheetTopMargin = (bottomSheetTopMargin * 0.5f) + (40 * resources.displayMetrics.density)
            val blurredBitmap = TBLBitmapUtil.applyStackBlur(activityContentScreenshotBitmap, 0.5f, 20, statusBarSize, bottomSheetTopMargin.toInt())
                ?: activityContentScreenshotBitmap

            // Apply the overlay color on top of the blurred activity content
            mBlurredBitmap = TBLBitmapUtil.applyColorOverlay(
                blurredBitmap,
                ContextCompat.getColor(requireContext(), R.color.explore_more_bottom_sheet_background_overlay_color)
            )
        }

        if (decorView.isLaidOut && !decorView.isLayoutRequested) {
            onLayoutReady()
        } else {
            decorView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // Removed on the first call so the screenshot and blur are made only once.
                    view.removeOnLayoutChangeListener(this)
                    onLayoutReady()
                }
            })
        }
    }

    fun createActivityScreenshotBitmap(activityRootView: View): Bitmap {
        // Makes a half-size bitmap and scales the canvas by 0.5 so the whole view fits at half
        // resolution, e.g. 1080x2400 becomes 540x1200, which also quarters the pixels to blur.
        val screenshotBitmap = Bitmap.createBitmap((activityRootView.width * 0.5f).toInt(), (activityRootView.height * 0.5f).toInt(), Bitmap.Config.ARGB_8888)
        if (activityRootView.width > 0 && activityRootView.height > 0) {
            activityRootView.draw(Canvas(screenshotBitmap).apply { scale(0.5f, 0.5f) })
        }
        return screenshotBitmap
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs the close callback after super. The unit is then removed from main_lyt so it has no
        // parent and can be added to another layout, since a view can have only one parent.
        mOnClose?.invoke()

        // Detach the explore more unit from this dialog
        view?.findViewById<LinearLayout>(R.id.main_lyt)?.removeView(mTBLExploreMoreClassicUnit)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (mTBLExploreMoreClassicUnit != null) {
            // Insert the explore more unit to this dialog
            val mainLayout = view.findViewById<LinearLayout>(R.id.main_lyt)
            // Full width with height wrapping content; the height cap comes from content_lyt in
            // setBottomSheetBehavior.
            mTBLExploreMoreClassicUnit?.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            mainLayout.addView(mTBLExploreMoreClassicUnit)
            view.findViewById<ImageButton>(R.id.close_button).setOnClickListener { dismiss() }
            setBottomSheetBehavior()
        } else {
            dismiss()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(tblExploreMoreClassicUnit: TBLClassicExploreMoreUnit, onClose: () -> Unit): ExploreMoreBottomSheetDialogFragment {
            return ExploreMoreBottomSheetDialogFragment().apply {
                mTBLExploreMoreClassicUnit = tblExploreMoreClassicUnit
                mOnClose = onClose
            }
        }
    }
}
