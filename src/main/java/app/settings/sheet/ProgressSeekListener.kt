/*
 * Handles SeekBar changes, with kind choosing which screen's text size or which volume the
 * progress drives. Kinds 0–2 apply the level to a settings UI and save it in that screen's
 * preferences. Any other kind sets the music-stream volume and swaps the mute icon. The tracking
 * start and stop callbacks do nothing. target is cast to the type its kind expects, so a
 * mismatched pair throws on the first change.
 */
package app.settings.sheet

import android.widget.SeekBar
import app.core.UiDelegate
import app.textsetting.TextSettingFragment
import app.ui.settings.TextSizeSettingsSheet
import app.video.ControlClickListener
import com.galmebex.news.R
import com.galmebex.news.vip.content.MenuItemClickListener

/**
 * Kind 0 expects a ToolSheetDialog, 1 a TextSettingFragment, 2 a TextSizeSettingsSheet, and any
 * other value a ControlClickListener.
 */
class ProgressSeekListener(
    val target: Any,
    val kind: Int
) : SeekBar.OnSeekBarChangeListener {
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        val k = kind
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        val v = kind
    }

    /**
     * fromUser is not checked, so progress set from code also applies and saves the value.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        val vk = kind
        var toolSheetCallback: UiDelegate?
        when (vk) {
            0 -> {
                // Updates the bar's level display and the sheet's text, then saves the level. If
                // settingsStore is set, its target must be a MenuItemClickListener, whose
                // activity's article may then be resized.
                target as ToolSheetDialog
                target.textSizeBar.setTextSizeLevel(progress)
                target.applyTextSize(progress)
                val editor = target.prefs.edit()
                editor.putInt(target.textSizeKey, progress)
                editor.apply()
                toolSheetCallback = target.settingsStore
                if (toolSheetCallback != null) {
                    val menuListener = toolSheetCallback.target as MenuItemClickListener
                    val contentAdapter = menuListener.activity.contentAdapter

                    // The shown article takes the new size only when needsRefresh was already true,
                    // so the bar's first change (its start position) only sets the flag.
                    if (contentAdapter != null && menuListener.activity.needsRefresh) {
                        contentAdapter.getPrimaryFragment().applyTextSize(true)
                    }

                    menuListener.activity.needsRefresh = true
                }
            }

            1 -> {
                target as TextSettingFragment
                target.applyTextSizeLevel(progress)
                val pref = target.settings.edit()
                // The key comes from a string resource, so this is shared with any code reading
                // the same key.
                pref.putInt(target.getString(R.string.sp_setting_text_size), progress)
                pref.apply()
            }

            2 -> {
                val textSizeSheet = target as TextSizeSettingsSheet
                textSizeSheet.seekBar.setTextSizeLevel(progress)
                textSizeSheet.updateTextSizeLabels(progress)
                textSizeSheet.preferences.edit().putInt(textSizeSheet.textSizeKey, progress).apply()
                // The listener is optional, so the sheet works without one.
                textSizeSheet.settingListener?.onTextSizeChanged()
            }

            else -> {
                target as ControlClickListener
                val audioManager = target.controller.audioManager
                // Stream 3 is music and flag 0 shows no system volume UI. progress is passed
                // straight through as the volume index.
                audioManager?.setStreamVolume(3, progress, 0)
                // The icon changes only when crossing zero. Example: 0 shows mute and sets the
                // flag, 3 restores the volume icon and clears it, and 5 changes nothing.
                if (progress == 0) {
                    target.controller.volumeButton.setImageResource(R.drawable.icon_mute)
                    target.controller.volumeMuted = true
                } else if (target.controller.volumeMuted) {
                    target.controller.volumeButton.setImageResource(R.drawable.icon_vol)
                    target.controller.volumeMuted = false
                }
            }
        }
    }

    private fun onStartTrackingToolSheet(seekBar: SeekBar?) {}

    private fun onStopTrackingToolSheet(seekBar: SeekBar?) {}

    private fun onStartTrackingTextSetting(seekBar: SeekBar?) {}

    private fun onStopTrackingTextSetting(seekBar: SeekBar?) {}

    private fun onStartTrackingTextSizeSheet(seekBar: SeekBar?) {}

    private fun onStopTrackingTextSizeSheet(seekBar: SeekBar?) {}

    private fun onStartTrackingVolume(seekBar: SeekBar?) {}

    private fun onStopTrackingVolume(seekBar: SeekBar?) {}


}
