/*
 * Reacts to audio focus changes for the player held in TTSPlayerService.playerState. A transient
 * loss pauses a playing player, saves its position in service.pausePosition and updates the
 * notification. A duckable loss lowers the volume to 0.1. Regaining focus restores full volume and
 * resumes a stopped player from the saved position. A permanent loss stops the player through the
 * service, and errors in the other branches are printed and swallowed.
 */
package app.tts.player

import android.media.AudioManager

import com.galmebex.tts.ttsplayermodel.TTSPlayerService

class AudioFocusListener(val service: TTSPlayerService) :
        AudioManager.OnAudioFocusChangeListener {
    override fun onAudioFocusChange(focus: Int) {
        when (focus) {
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                try {
                    val player = TTSPlayerService.playerState ?: return
                    try {
                        // MediaPlayer.isPlaying throws IllegalStateException in invalid states;
                        // that case is treated as not playing and nothing is paused.
                        if (!player.isPlaying) return
                    } catch (ignored: Exception) {
                        return
                    }
                    TTSPlayerService.playerState?.pause()
                    TTSPlayerService.playerState?.listener = PlayerStatus.PAUSED
                    // The AUDIOFOCUS_GAIN branch seeks back to the position saved here.
                    service.pausePosition = TTSPlayerService.playerState!!.currentPosition
                    service.updateNotification(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                try {
                    val player = TTSPlayerService.playerState ?: return
                    try {
                        if (!player.isPlaying) return
                    } catch (ignored: Exception) {
                        return
                    }
                    TTSPlayerService.playerState?.setVolume(0.1f, 0.1f)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            AudioManager.AUDIOFOCUS_GAIN -> {
                try {
                    TTSPlayerService.playerState?.setVolume(1.0f, 1.0f)
                    try {
                        // This returns when the player is playing and also when playerState is
                        // null (null != false), so only an existing, stopped player is resumed; if
                        // isPlaying throws, the resume still goes ahead.
                        if (TTSPlayerService.playerState?.isPlaying != false) return
                    } catch (ignored: Exception) {
                    }
                    TTSPlayerService.playerState?.seekTo(service.pausePosition)
                    TTSPlayerService.playerState?.start()
                    TTSPlayerService.playerState?.setVolume(1.0f, 1.0f)
                    service.updateNotification(false)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            AudioManager.AUDIOFOCUS_LOSS -> {
                TTSPlayerService.stopPlayer()
            }
        }
    }
}
