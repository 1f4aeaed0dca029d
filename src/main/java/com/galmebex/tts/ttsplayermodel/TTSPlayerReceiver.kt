/*
 * Handles notification control actions and system headset broadcasts for the TTS player. Custom
 * action strings drive the playback controller, while headset plug and media button broadcasts
 * show toasts. Each intent's action matches at most one branch, because every check compares it
 * with a different string.
 */
package com.galmebex.tts.ttsplayermodel

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.widget.Toast

import app.tts.player.TtsPlaybackController

class TTSPlayerReceiver: BroadcastReceiver() {
    /**
     * Read once, when the receiver is constructed.
     */
    private val player = TtsPlaybackController.instance

    override fun onReceive(context: Context?, intent: Intent?) {
        val mNM: NotificationManager =
            context!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Both parameters are treated as non-null; a null action becomes the string "null", which
        // matches no branch.
        val event = intent!!.action.toString()
        if (event == "tts_udn_recevice_playorpause") {
            // The play/pause action toggles: it pauses when the player is playing and starts
            // playback otherwise.
            if (player.isPlayingSafe()) {
                player.pause()
            } else {
                player.play()
            }
        } else if (event == "tts_udn_recevice_next") {
            player.next()
        } else if (event == "tts_udn_recevice_previous") {
            player.previous()
        } else if (event == "tts_udn_recevice_setting") {
            // no action for the settings button
        } else if (event == "tts_udn_recevice_close") {
            // Close stops playback first and then stops the service.
            player.stop("")
            player.stopService()
        }
        if (Intent.ACTION_HEADSET_PLUG == event) {
            // The state extra is 0 when unplugged and 1 when plugged in; a missing extra gives -1,
            // which shows no toast.
            val state = intent.getIntExtra("state", -1)
            when (state) {
                0 -> Toast.makeText(context.applicationContext, "microphone not plugged in", Toast.LENGTH_LONG).show()
                1 -> Toast.makeText(context.applicationContext, "microphone plugged in", Toast.LENGTH_LONG).show()
            }
        }
        if (Intent.ACTION_MEDIA_BUTTON == event) {
            val kevent = intent.getParcelableExtra<KeyEvent>("android.intent.extra.KEY_EVENT")
            if (kevent != null) {
                if (kevent.keyCode == 85) { //KEYCODE_MEDIA_PLAY_PAUSE
                    Toast.makeText(context, "BUTTON PRESSED!", Toast.LENGTH_SHORT).show()
                }
                // Aborting keeps lower-priority receivers from getting the media button broadcast
                // when it is delivered as an ordered broadcast; this runs for any key, not only
                // play/pause.
                abortBroadcast()
            }
        }

    }

}
