/*
 * Turns a seek bar drag into a pause, a single seek and an optional resume. isReady marks the drag
 * in progress; each user move records the seek target, and release applies it once.
 */
package app.tts.player

import android.widget.SeekBar

class SeekBarListener(val player: TtsPlaybackController) : SeekBar.OnSeekBarChangeListener {

    var wasPaused = false
    var seekPending = false
    var seekPositionSeconds = 0

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

        if (player.isReady) {
            if (seekPending) {
                val mp = player.ttsMediaPlayer
                mp.seekTo(seekPositionSeconds)
                seekPending = false
            }
            if (!wasPaused) {
                player.play()
            }
            player.isReady = false
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        player.isReady = true
        val mp = player.ttsMediaPlayer

        // Remembers whether playback was already paused, so release resumes only what the drag
        // itself paused.
        if (mp.listener === PlayerStatus.PAUSED) {
            wasPaused = true
        } else {
            wasPaused = false
            player.pause()
        }
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        val mp = player.ttsMediaPlayer
        if (!fromUser) {
            return
        }

        if (mp.listener === PlayerStatus.ERROR) {
            return
        }

        val duration: Int = mp.duration

        // Scales the 0 to 1000 progress onto the duration using Long to avoid Int overflow; e.g.
        // 250 of 180000 gives 45000.
        val position = duration.toLong() * progress
        with(TtsPlaybackController.lazyLock) {
            seekPositionSeconds = (position / 1000L).toInt()
            seekPending = true
        }
    }
}
