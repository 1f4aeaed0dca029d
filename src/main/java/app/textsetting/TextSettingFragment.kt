/*
 * Shows a six-level text-size picker: the level saved in shared preferences is loaded, then shown
 * on a seek bar, on six tappable titles and on sample text views. applyTextSizeLevel is the one
 * path that changes the display. It is called from onViewCreated with the saved level and from
 * each title's click listener with indices 0–5, and the seek bar listener is handed this fragment.
 * That method highlights one title, resizes the samples, sets levelLabel and sets forceDefaultType
 * on the host activity. The binding exists only between onCreateView and onDestroyView, so b may
 * only be read in that window.
 */
package app.textsetting

import app.analytics.AnalyticsTracker
import app.analytics.AppSection
import app.analytics.EventAction
import app.analytics.EventCategory
import app.analytics.FontSizeSettingPage
import app.analytics.SettingsOption
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.settings.sheet.ProgressSeekListener
import com.galmebex.news.R
import com.galmebex.news.sub_navigate.GarvaVanActivity
import app.databinding.FragmentTextSettingBinding

class TextSettingFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; null whenever no view exists.
     */
    var binding: FragmentTextSettingBinding? = null
    /**
     * requireNotNull throws IllegalArgumentException if read while binding is null, for example
     * after onDestroyView or from a click arriving then.
     */
    val b: FragmentTextSettingBinding
        get() = requireNotNull(binding)

    /**
     * Assigned in onAttach; reading it before attach throws UninitializedPropertyAccessException.
     */
    lateinit var settings: SharedPreferences
    /**
     * Baseline level read from preferences in onViewCreated, defaulting to 1 when the key is
     * absent; applyTextSizeLevel compares each new position against it.
     */
    var textSizeLevel = 0

    /** 目前的等級文字（"level 1"…"level 6"） */
    var levelLabel: String = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The preferences file name comes from the sp_data string resource and is opened private
        // to the app.
        settings = context.applicationContext
            .getSharedPreferences(getString(R.string.sp_data), Context.MODE_PRIVATE)
    }

    /**
     * The seek bar's side padding depends on screen width, which can change here (for example on
     * rotation), so it is recomputed with the same formula used in onViewCreated; keep the two in
     * step.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val dm = resources.displayMetrics
        // Screen width in pixels minus 32dp converted to pixels; with width 1080 at density 3,
        // 32dp is 96px, giving 984.
        val padding = (dm.widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, dm)).toInt()
        // Configuration changes can arrive when no view exists; the null check keeps b from
        // throwing then.
        binding?.let {
            val seekBar = b.seekBar
            // Integer division, so 984 / 12 gives 82 px on each side; the toInt call changes
            // nothing.
            val pad = (padding / 12).toInt()
            seekBar.setPadding(pad, 0, pad, 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentTextSettingBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onDestroyView() {
        // Cleared before super so no later read of b can touch views from the destroyed hierarchy.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 1) 讀設定
        textSizeLevel = settings.getInt(
            getString(R.string.sp_setting_text_size),
            1
        )

        // 2) SeekBar 初始化
        b.seekBar.apply {
            // The stored value is not range-checked here; a level outside 0..5 makes both when
            // blocks in applyTextSizeLevel match nothing.
            progress = textSizeLevel
            setTextSizeLevel(textSizeLevel)
        }

        // 3) padding 與 listener
        val dm = resources.displayMetrics
        val padding = (dm.widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, dm)).toInt()
        val seekBar = b.seekBar
        // Runs the same path as a title click, so the highlight, sample sizes and levelLabel match
        // the stored level on first display.
        applyTextSizeLevel(seekBar.progress)

        val pad = (padding / 12).toInt()
        seekBar.setPadding(pad, 0, pad, 0)
        seekBar.setOnSeekBarChangeListener(ProgressSeekListener(this, 1))

        // 4) 點擊選字級
        b.smallTitle.setOnClickListener(TextViewClickListener(0))
        b.defaultTitle.setOnClickListener(TextViewClickListener(1))
        b.largeTitle.setOnClickListener(TextViewClickListener(2))
        b.biggerTitle.setOnClickListener(TextViewClickListener(3))
        b.xlargeTitle.setOnClickListener(TextViewClickListener(4))
        b.maximumTitle.setOnClickListener(TextViewClickListener(5))

        // 5) 追蹤 screen view
        AnalyticsTracker.trackEvent(
            requireContext(),
            EventAction.screen_view,
            EventCategory.drawer_event,
            FontSizeSettingPage,
            AppSection.app_other,
            SettingsOption
        )
    }

    // ---------- 內部工具 ----------

    /** 還原所有按鈕為未選樣式 */
    fun resetTextStyles() {
        // Sizes are set in pixels because getDimension already returns pixels; every title gets
        // the H3 size, black text and no background, which clears any earlier highlight.
        b.smallTitle.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.H3_TextSize))
            setTextColor(ContextCompat.getColor(context, R.color.black))
            background = null
        }
        b.defaultTitle.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.H3_TextSize))
            setTextColor(ContextCompat.getColor(context, R.color.black))
            background = null
        }
        b.largeTitle.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.H3_TextSize))
            setTextColor(ContextCompat.getColor(context, R.color.black))
            background = null
        }
        b.xlargeTitle.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.H3_TextSize))
            setTextColor(ContextCompat.getColor(context, R.color.black))
            background = null
        }
        b.biggerTitle.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.H3_TextSize))
            setTextColor(ContextCompat.getColor(context, R.color.black))
            background = null
        }
        b.maximumTitle.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.H3_TextSize))
            setTextColor(ContextCompat.getColor(context, R.color.black))
            background = null
        }
    }

    /** 套用字級 */
    fun applyTextSizeLevel(position: Int) {
        // Without a GarvaVanActivity host nothing is applied: the seek bar, title highlight,
        // sample sizes and levelLabel all keep their previous state.
        val activity = activity as? GarvaVanActivity ?: return
        // Keeps the seek bar in line with the chosen level when the call comes from a title click
        // instead of the bar.
        b.seekBar.setTextSizeLevel(position)

        // 標示選中的字級按鈕
        when (position) {
            // Each branch resets all titles first, then gives only the chosen one the H4 size,
            // white text and the icon_value_bg background; any other position skips the reset, so
            // the old highlight stays.
            0 -> {
                resetTextStyles()
                b.smallTitle.apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.H4_TextSize))
                    setTextColor(ContextCompat.getColor(context, R.color.white))
                    setBackgroundResource(R.mipmap.icon_value_bg)
                }
            }
            1 -> {
                resetTextStyles()
                b.defaultTitle.apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.H4_TextSize))
                    setTextColor(ContextCompat.getColor(context, R.color.white))
                    setBackgroundResource(R.mipmap.icon_value_bg)
                }
            }
            2 -> {
                resetTextStyles()
                b.largeTitle.apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.H4_TextSize))
                    setTextColor(ContextCompat.getColor(context, R.color.white))
                    setBackgroundResource(R.mipmap.icon_value_bg)
                }
            }
            3 -> {
                resetTextStyles()
                b.biggerTitle.apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.H4_TextSize))
                    setTextColor(ContextCompat.getColor(context, R.color.white))
                    setBackgroundResource(R.mipmap.icon_value_bg)
                }
            }
            4 -> {
                resetTextStyles()
                b.xlargeTitle.apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.H4_TextSize))
                    setTextColor(ContextCompat.getColor(context, R.color.white))
                    setBackgroundResource(R.mipmap.icon_value_bg)
                }
            }
            5 -> {
                resetTextStyles()
                b.maximumTitle.apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.H4_TextSize))
                    setTextColor(ContextCompat.getColor(context, R.color.white))
                    setBackgroundResource(R.mipmap.icon_value_bg)
                }
            }
        }

        // 幾個內容 Text 依照等級縮放
        b.listDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        // The date sample stays at 14sp at every level, while levelLabel and the other three
        // samples follow the position. For example, position 2 gives "level 3", list 22sp, body
        // part one 30sp and part two 17sp. A position outside 0..5 leaves them unchanged.
        when (position) {
            0 -> {
                levelLabel = "level 1"
                b.listContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                b.bodyContentPart1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
                b.bodyContentPart2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            }
            1 -> {
                levelLabel = "level 2"
                b.listContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                b.bodyContentPart1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
                b.bodyContentPart2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            }
            2 -> {
                levelLabel = "level 3"
                b.listContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
                b.bodyContentPart1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f)
                b.bodyContentPart2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            }
            3 -> {
                levelLabel = "level 4"
                b.listContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
                b.bodyContentPart1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33f)
                b.bodyContentPart2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f)
            }
            4 -> {
                levelLabel = "level 5"
                b.listContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f)
                b.bodyContentPart1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36f)
                b.bodyContentPart2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            }
            5 -> {
                levelLabel = "level 6"
                b.listContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
                b.bodyContentPart1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 39f)
                b.bodyContentPart2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
            }
        }

        // Compares against the level read from preferences in onViewCreated. Any level other than
        // the one saved then sets forceDefaultType to true, and returning to it sets it back to false.
        if (position != textSizeLevel) {
            activity.forceDefaultType = true
        } else {
            activity.forceDefaultType = false
        }
    }

    // ---------- 事件處理 ----------

    /** 帶索引的 View.OnClickListener，點擊時套用對應字級 */
    private inner class TextViewClickListener(private val index: Int) : View.OnClickListener {
        /**
         * The clicked view is ignored; the level comes from the index captured when the listener
         * was built. Being an inner class, the listener calls this fragment's method, so a click
         * after onDestroyView would hit the null binding.
         */
        override fun onClick(v: View) {
            applyTextSizeLevel(index)
        }
    }
}
