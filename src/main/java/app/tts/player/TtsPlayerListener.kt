/*
 * Reacts to playback events for TtsPlaybackController. A prepared player becomes the controller's
 * current player before resetSpeedAndPause runs. Completion, when the status is
 * PLAY_BACK_COMPLETED and the controller is not paused, stops with NO_STOP_CALLBACK_KEY and starts
 * an ActionTimer; buffering and errors are ignored.
 */
package app.tts.player

import android.media.MediaPlayer
import app.news.list.ActionTimer

class TtsPlayerListener(val player: TtsPlaybackController) : PlaybackEventListener {

    override fun onPrepared(mp: MediaPlayer?) {
        if (player.ttsMediaPlayer !== mp) {
            player.ttsMediaPlayer = mp as CustomMediaPlayer
        }

        player.resetSpeedAndPause(mp)
    }

    override fun onBufferingUpdate(mp: MediaPlayer?, percent: Int) {
    }

    override fun onCompletion(mp: MediaPlayer?) {

        with(TtsPlaybackController.lazyLock) {
            if (player.ttsMediaPlayer.listener == PlayerStatus.PLAY_BACK_COMPLETED
                    && !player.isPaused) {
                player.stop(TtsPlaybackController.NO_STOP_CALLBACK_KEY)

                ActionTimer(player, 0L)
                        .start()
            }
        }
    }

    override fun onError(mp: MediaPlayer?, what: Int, extra: Int) {
    }
}
