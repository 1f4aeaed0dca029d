/*
 * Drives the progress display of TtsPlaybackController through two message codes. MSG_START polls
 * each second until the player reports STARTED, then sets the seek bar to a 0 to 1000 scale and
 * schedules the first MSG_UPDATE on the player's handler. Each MSG_UPDATE reads position and
 * duration, moves the seek bar, broadcasts progress locally on each new second and reposts itself
 * while playing. Updates are skipped while the controller's isReady flag is set, which
 * SeekBarListener sets for the length of a drag.
 */
package app.tts.player

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster

class ProgressHandler(val player: TtsPlaybackController) : Handler() {

    var position = 0

    override fun handleMessage(msg: Message) {

        if (msg.what == TtsPlaybackController.MSG_START) {

            val mp = player.ttsMediaPlayer

            if (mp.listener === PlayerStatus.STARTED) {
                player.seekBar?.also { _seekBar ->
                    _seekBar.max = 1000
                }

                player.handler.sendEmptyMessageDelayed(TtsPlaybackController.MSG_UPDATE, 1000)
                player.resetSpeedAndPause(null)
                return
            } else {
                // not started yet, check again in a second
                sendEmptyMessageDelayed(TtsPlaybackController.MSG_START, 1000)
                return
            }
        } else if (msg.what == TtsPlaybackController.MSG_UPDATE) {
            val mp = player.ttsMediaPlayer
            var newPosition = 0

            // While isReady is set the reads and broadcast are skipped, position becomes 0 and
            // nothing is reposted below, so the update loop stops here.
            if (!player.isReady) {
                var _current: Int
                var _duration = 0

                // If reading fails in the player's current state, the player is stopped if
                // playing, reset and read again; a second failure leaves the position at 0.
                try {
                    _current = mp.currentPosition

                } catch (e: IllegalStateException) {
                    try {
                        e.printStackTrace()

                        if (mp.isPlaying) {
                            mp.stop()
                        }
                        mp.reset()
                        _current = mp.currentPosition

                    }catch (e: Exception) {
                        e.printStackTrace()
                        _current = 0
                    }
                }

                // Same recovery as for the position; if it fails twice, duration stays 0, which
                // skips the seek bar update and avoids dividing by zero.
                try {
                    _duration = mp.duration

                } catch (e: IllegalStateException) {
                    try {
                        e.printStackTrace()

                        if (mp.isPlaying) {
                            mp.stop()
                        }
                        mp.reset()
                        _duration = mp.duration

                    }catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // the progress bar runs from 0 to 1000
                val progressBar = player.seekBar
                if (progressBar != null && _duration > 0) {
                    // Example: 45000 of 180000 gives 0.25 times 1000, so progress 250.
                    progressBar.progress = (_current.toDouble() / _duration * 1000).toInt()
                }

                // broadcast the position whenever a new second is reached
                val seconds = _current / 1000
                // savedPosition holds the last whole second seen, so further ticks within the same
                // second do not broadcast again.
                if (player.savedPosition != seconds) {
                    player.context?.also { appContext ->
                        try {
                            val progressIntent = Intent()
                            progressIntent.action = "media_action_progress"
                            val bundles = Bundle()
                            bundles.putInt("media_bundle_progress", _current)
                            bundles.putInt("media_bundle_duration", _duration)
                            progressIntent.putExtra("media_bundles", bundles)
                            progressIntent.setPackage(appContext.packageName)
                            LocalBroadcaster.getInstance(appContext).sendBroadcast(progressIntent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                player.savedPosition = seconds
                newPosition = _current
            }
            position = newPosition

            try {
                if (!player.isReady) {
                    if (player.ttsMediaPlayer.isPlaying) {
                        val flush = obtainMessage(TtsPlaybackController.MSG_UPDATE)
                        // Waiting 1000 minus the millisecond remainder lands the next tick on the
                        // next whole second, e.g. position 45300 gives a 700 ms delay.
                        sendMessageDelayed(flush, (1000 - position % 1000).toLong())
                        player.resetSpeedAndPause(null)
                    }
                }
            } catch (e: Exception) {
                // failures while rescheduling are ignored
            }
        }
    }
}
