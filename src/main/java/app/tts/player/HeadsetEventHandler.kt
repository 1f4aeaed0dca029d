/*
 * Handles messages posted to this handler and declares callbacks for headset button clicks and
 * volume keys for subclasses to implement. Codes 1, 2 and 3 are handled; other codes do nothing.
 */
package app.tts.player

import android.os.Handler
import android.os.Message
import com.galmebex.tts.ttsplayermodel.HeadsetButtonReceiver

abstract class HeadsetEventHandler : Handler() {
    abstract fun onButtonMutilClick()
    abstract fun onButtonSingleClick()
    abstract fun onButtonLongClick()
    abstract fun onVolDown()
    abstract fun onVolUp()

    /**
     * super.handleMessage is Handler's default, which does nothing. Exceptions from any branch are
     * caught below, so none leaves this method.
     */
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        try {
            when {
                msg.what == 1 -> {
                    HeadsetButtonReceiver.clickCount
                    // always fails; the exception is printed below
                    throw NullPointerException()
                }
                msg.what == 2 -> {
                    HeadsetButtonReceiver.clickCount
                    throw NullPointerException()
                }
                msg.what == 3 -> {
                    HeadsetButtonReceiver.clickCount
                    throw NullPointerException()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
