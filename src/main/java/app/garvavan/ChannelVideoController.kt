package app.garvavan

import android.view.View

/**
 * The two buttons of the drawer's not-subscribed card (0 the text button, 1 the card): both run
 * the same action (SwitchTask kind 7, which opens the subscription page) after reporting which
 * one was pressed.
 */
class ChannelVideoController(private val action: () -> Any?, private val button: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        ChannelSettingsAdapter.trackClick(view.context, if (button == 0) "訂閱_按鈕" else "訂閱_卡片")
        action()
    }
}
