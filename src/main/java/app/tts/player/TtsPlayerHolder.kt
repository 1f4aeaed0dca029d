/*
 * Keeps the shared download controller and gives out the CustomMediaPlayer singleton. When no
 * player exists, or the current one has status ERROR or END, it releases that player, creates a
 * new one and sets its status to IDEL before returning it.
 */
package app.tts.player

import tts.download.TtsDownloadController

object TtsPlayerHolder {
    var downloader: TtsDownloadController? = null
    var isActive: Boolean = false

    fun getOrCreatePlayer(): CustomMediaPlayer {
        if (CustomMediaPlayer.sharedInstance == null ||
                CustomMediaPlayer.sharedInstance!!.listener == PlayerStatus.ERROR ||
                CustomMediaPlayer.sharedInstance!!.listener == PlayerStatus.END) {
            CustomMediaPlayer.sharedInstance?.release()
            CustomMediaPlayer.sharedInstance = CustomMediaPlayer()
            CustomMediaPlayer.sharedInstance!!.listener = PlayerStatus.IDEL
        }
        return CustomMediaPlayer.sharedInstance!!
    }
}
