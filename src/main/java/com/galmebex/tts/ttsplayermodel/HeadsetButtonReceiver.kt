/*
 * Receives media button broadcasts and turns headset key releases into numbered messages for a
 * HeadsetEventHandler subclass: 1 for play/pause, 2 for next and 3 for previous. Key presses and
 * all other keys are dropped.
 */
package com.galmebex.tts.ttsplayermodel

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.KeyEvent

import java.util.Timer

import app.tts.player.HeadsetEventHandler

class HeadsetButtonReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (Intent.ACTION_MEDIA_BUTTON == intent.action) {
            val event2 = intent.getParcelableExtra<KeyEvent>("android.intent.extra.KEY_EVENT")

            // Only the release is handled, so one press-and-release sends one message, not two.
            if (event2 == null || event2!!.action != KeyEvent.ACTION_UP) return
            if (event2!!.keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                //播放/暫停按鍵事件
                buttonHandler.sendEmptyMessage(1);
            } else if (event2!!.keyCode == KeyEvent.KEYCODE_MEDIA_NEXT) {
                //下一首按鍵事件
                buttonHandler.sendEmptyMessage(2);
            } else if (event2!!.keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
                //上一首按鍵事件
                buttonHandler.sendEmptyMessage(3);
            }
        }
    }

    private val timer = Timer()
    /**
     * Although declared after onReceive, this is initialized when the receiver is constructed, so
     * it exists before any broadcast arrives.
     */
    private val buttonHandler = ButtonHandler()


    /**
     * Receives the numbered messages sent by onReceive; its callbacks cover multiple, single and
     * long clicks and volume changes.
     */
    private class ButtonHandler : HeadsetEventHandler() {
        override fun onButtonMutilClick() {
            // 連按兩下

        }

        override fun onButtonSingleClick() {
        }

        override fun onButtonLongClick() {

        }

        override fun onVolDown() {
        }

        override fun onVolUp() {}
    }

    companion object {
        const val defaultCode = 0
        /**
         * Held in the companion, so it is shared by every receiver instance instead of starting
         * over with each new one.
         */
        var clickCount = 0
    }
}
