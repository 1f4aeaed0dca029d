/*
 * Handles a toggle of the switch: logs a click event whose label ends in _ON or _OFF, then saves
 * the new checked state under IS_OPEN_BOT.
 */
package app.garvavan

import android.content.SharedPreferences
import android.widget.CompoundButton
import app.ui.card.LinkCardHolder

class BotSwitchListener(
    adapter: ChannelSettingsAdapter,
    private val holder: LinkCardHolder,
    private val prefs: SharedPreferences
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val context = holder.itemView.getContext()
        if (isChecked) {
            ChannelSettingsAdapter.trackClick(context, "生活小幫手機器人_ON")
        } else {
            ChannelSettingsAdapter.trackClick(context, "生活小幫手機器人_OFF")
        }
        val editor = prefs.edit()
        editor.putBoolean("IS_OPEN_BOT", isChecked)
        // apply writes to disk in the background, so this returns without waiting for the write.
        editor.apply()
    }
}
