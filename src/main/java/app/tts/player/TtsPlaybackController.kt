/*
 * Drives text-to-speech playback of a list of articles through one lazily created shared instance.
 * It keeps the playlist, the current index and the current article, chooses an audio source for
 * each article and sends command intents to TTSPlayerService (as a foreground service on Android O
 * and later), plus local broadcasts with media_action_* actions to the application's package.
 * setPlaylistAndPlay leads into playArticle, which either calls playFile with the article's audio
 * URL or a cached mp3, or creates a TtsDownloadController for a missing file. pause, stop, next
 * and previous reuse those steps and clear the MSG_START and MSG_UPDATE messages on handler.
 */
package app.tts.player

import android.content.Context
import android.content.Intent
import android.media.SoundPool
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.widget.SeekBar
import android.widget.Toast

import androidx.appcompat.app.PostedTask
import androidx.lifecycle.g1

import app.article.Article
import app.util3.FileUtils

import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster

import app.util2.SharedHelper

import com.google.gson.internal.bind.Api26Calls
import com.galmebex.news.R
import com.galmebex.news.UdnNewsApplication
import com.galmebex.tts.ttsplayermodel.TTSPlayerService
import com.galmebex.tts.ttsplayermodel.mvc.model.TTSDownloadFileModel

import config.TtsConfig

import tts.download.TtsDownloadController

import java.io.ByteArrayOutputStream
import java.io.File

class TtsPlaybackController {
    var context: Context? = null
    var appInstance: UdnNewsApplication? = null
    var newsApplication: UdnNewsApplication? = null

    var playlist: ArrayList<Article>? = null
    var currentArticle: Article? = null
    /**
     * -1 means no article chosen yet; setPlaylistAndPlay writes the index only while this is
     * negative, and next and previous move it only once it is 0 or more.
     */
    var currentIndex = -1
    var lastIndex = -1
    /**
     * playFile sends this URL when it is non-empty and falls back to the largeIcon bytes when it
     * is "".
     */
    var largeIconUrl: String? = ""

    var seekBar: SeekBar? = null

    var isReady: Boolean = false
    var soundPool: SoundPool? = null
    var errorCount: Int = 0
    var maxRetries: Int = 0

    /**
     * Works as a toggle in playArticle: the first call for a missing file starts a download and
     * sets it, a second call cancels the download and clears it. TtsDownloadCallback also clears
     * it after a failed write.
     */
    var isDownloading = false
    var smallIconRes: Int = 0
    var largeIcon: android.graphics.Bitmap? = null
    var isPaused = false
    var savedPosition = 0

    /**
     * Fetched once at construction; if TtsPlayerHolder later replaces the shared player, this
     * field still points at the earlier instance.
     */
    var ttsMediaPlayer = TtsPlayerHolder.getOrCreatePlayer()

    init {
        ttsMediaPlayer.isLooping
    }

    val handler = ProgressHandler(this)
    val mediaCallback = TtsPlayerListener(this)
    val stateCallback = SeekBarListener(this)

    init {
        Handler()
    }

    /**
     * Resets the speed to 1 and pauses only when the player was not playing. If the controller's
     * own player throws, the same steps are retried on the player passed in.
     */
    fun resetSpeedAndPause(player: android.media.MediaPlayer?) {
        try {
            this.ttsMediaPlayer.apply {
                if (isPlaying) {
                    playbackParams = playbackParams.setSpeed(1f)
                } else {
                    playbackParams = playbackParams.setSpeed(1f)
                    pause()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                player?.apply {
                    if (isPlaying) {
                        playbackParams = playbackParams.setSpeed(1f)
                    } else {
                        playbackParams = playbackParams.setSpeed(1f)
                        pause()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun stopService() {
        val serviceIntent = Intent(context, TTSPlayerService::class.java).apply {
            putExtra("tts_udn_service_command_key", "tts_udn_service_command_close")
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context?.let { context -> Api26Calls.startForegroundService(context, serviceIntent) }
        } else {
            context?.startService(serviceIntent)
        }
        try {
            newsApplication?.apply {
                LocalBroadcaster.getInstance(this).sendBroadcast(
                    Intent().apply {
                        action = "media_action_stop"
                        `package` = packageName
                    }
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns false instead of throwing when the player is in a state where isPlaying is invalid.
     */
    fun isPlayingSafe(): Boolean {
        return try {
            ttsMediaPlayer.isPlaying
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * The playlist is set only on the first call, and a null list then returns without playing.
     * currentIndex is taken from index only while it is still -1. For example, a first call with
     * index 2 and five articles plays article 2; a later call with index 4 plays article 2 again.
     */
    fun setPlaylistAndPlay(index: Int, list: ArrayList<Article>?) {
        if (this.playlist == null) {
            this.playlist = list ?: return
        }
        if (currentIndex < 0) {
            currentIndex = index
        }
        playlist?.apply {
            if (isEmpty() || index >= size) {
                return
            }
        }
        currentArticle = playlist?.get(currentIndex)
        lastIndex = currentIndex
        playArticle(playlist?.get(lastIndex))
    }

    fun pause() {
        val serviceIntent = Intent(context, TTSPlayerService::class.java).apply {
            putExtra("tts_udn_service_command_key", "tts_udn_service_command_pause")
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context?.let { context -> Api26Calls.startForegroundService(context, serviceIntent) }
        } else {
            context?.startService(serviceIntent)
        }
        // Removing MSG_START and MSG_UPDATE stops any pending progress work while the player is
        // paused.
        if (handler.hasMessages(2000)) {
            handler.removeMessages(2000)
        }
        handler.removeMessages(2001)
        try {
            newsApplication?.apply {
                LocalBroadcaster.getInstance(this).sendBroadcast(
                    Intent().apply {
                        action = "media_action_pause"
                        `package` = packageName
                    }
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The argument is used only when currentArticle is null; next and previous set currentArticle
     * to the same article before calling, so the two match.
     */
    fun playArticle(article: Article?) {
        if (currentArticle == null) {
            currentArticle = article ?: return
        }

        // For a null body, equals returns false, so largeIconUrl becomes null rather than staying
        // "".
        if (!currentArticle?.body.equals("", false)
        ) {
            largeIconUrl = currentArticle?.body
        }

        try {
            newsApplication?.apply {
                LocalBroadcaster.getInstance(this).sendBroadcast(
                    Intent().apply {
                        action = "media_action_start"
                        `package` = packageName
                    }
                )
                Toast.makeText(this, R.string.media_waiting_text, Toast.LENGTH_LONG).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val filesDir = this.context?.filesDir
        if (filesDir != null && !filesDir.exists()) {
            filesDir.mkdirs()
        }

        val filePath = filesDir?.toString()
        // category acts as the audio URL; playFile sends it as the "audioUrl" extra.
        val articleId = currentArticle?.category
        // Without an audio URL, both ids are needed to find or download the file
        if (articleId.equals("", false)
            && (currentArticle?.title.equals("", false)
                    || currentArticle?.author.equals("", false))
        ) {
            // Returns when there is no audio URL and either title or author is empty. A null field
            // does not count as empty here, because null.equals("") is false.
            return
        }

        // Both values are "" whenever currentArticle is set, so the check below passes for any
        // current article.
        val token = if (currentArticle != null) "" else null
        val authorization = if (currentArticle != null) "" else null

        if (!articleId.equals("", false)) {
            if (token != null && authorization != null) {
                TTSPlayerService.playbackListener = mediaCallback
                // Passes an empty file path, so the service only has the audioUrl extra to go on.
                playFile("")
                handler.sendEmptyMessage(MSG_START)
                newsApplication?.sendPlayAction()
            }
            return
        }

        // The cached file name joins title and author, e.g. title "12" and author "345" give
        // "12_345.mp3" in filesDir.
        val ttsFilePath = "${currentArticle?.title}_${currentArticle?.author}.mp3"
        val file = File(filesDir?.absoluteFile, ttsFilePath)
        TTSPlayerService.playbackListener = mediaCallback
        if (file.exists()) {
            FileUtils.isSaved = true
            playFile(file.path)
            handler.sendEmptyMessage(MSG_START)
            newsApplication?.sendPlayAction()
        } else {
            // context must be non-null by this point, or the !! throws.
            val connectivityManager = context!!.getSystemService(Context.CONNECTIVITY_SERVICE)
            val isNetworkAvailable =
                (connectivityManager as? ConnectivityManager)?.let { cm ->
                    val connectionStatus = cm.activeNetworkInfo
                    connectionStatus != null && connectionStatus.isConnected
                } ?: false

            // Without a connection nothing is played or downloaded, and no message is shown.
            if (!isNetworkAvailable) return

            if (!isDownloading) {
                isDownloading = true
                val path = file.path
                // title and author are asserted non-null here; the earlier guard rejects empty
                // values but lets null ones through.
                val callback = g1(
                    file,
                    SharedHelper(this, 20, path, false),
                    TtsConfig.baseUrl,
                    currentArticle!!.title!!,
                    currentArticle!!.author!!
                )
                TtsPlayerHolder.downloader = TtsDownloadController(
                    callback,
                    TTSDownloadFileModel()
                )
            } else {
                TtsPlayerHolder.downloader?.downloadModel?.onDestory()
                isDownloading = false
            }
        }
    }

    /**
     * Uses the same source check as playArticle, then sends a plain play command without file or
     * article extras, so it works only for media the service already has.
     */
    fun play() {
        currentArticle?.apply {
            if (category.equals("", false)
                && (title.equals("", false)
                        || author.equals("", false))
            ) {
                return
            }
            val serviceIntent = Intent(context, TTSPlayerService::class.java).apply {
                putExtra("tts_udn_service_command_key", "tts_udn_service_command_play")
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context?.let { context -> Api26Calls.startForegroundService(context, serviceIntent) }
            } else {
                context?.startService(serviceIntent)
            }
            handler.sendEmptyMessage(MSG_START)
            newsApplication?.sendPlayAction()
        }
    }

    /**
     * The media_action_stop_before broadcast is sent before the service stop command. The seekBar
     * post runs on the UI thread after the handler messages are cleared.
     */
    fun stop(type: String) {
        try {
            newsApplication?.apply {
                LocalBroadcaster.getInstance(this).sendBroadcast(
                    Intent().apply {
                        action = "media_action_stop_before"
                        `package` = packageName
                    }
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val serviceIntent = Intent(context, TTSPlayerService::class.java).apply {
            putExtra("tts_udn_service_command_key", "tts_udn_service_command_stop")
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context?.let { context -> Api26Calls.startForegroundService(context, serviceIntent) }
        } else {
            context?.startService(serviceIntent)
        }
        if (handler.hasMessages(2000)) {
            handler.removeMessages(2000)
        }
        handler.removeMessages(2001)
        seekBar?.post(PostedTask(this, 16))
        if (type == NO_STOP_CALLBACK_KEY) {
            return
        }
    }

    /**
     * Moves ahead only when the list has at least two articles and an index is set. At the last
     * index it returns before broadcasting, while a null or one-item playlist still broadcasts
     * media_action_next. currentIndex is incremented after playArticle, so playArticle runs while
     * it still points at the old position.
     */
    fun next() {
        playlist?.apply {
            if (size > 1 && currentIndex >= 0) {
                if (currentIndex == size - 1) {
                    return
                }
                val nextArticle = playlist?.get(currentIndex + 1)
                if (nextArticle != null) {
                    currentArticle = nextArticle
                    this@TtsPlaybackController.lastIndex = currentIndex + 1
                    stop(NO_STOP_CALLBACK_KEY)
                    playArticle(nextArticle)
                    currentIndex++
                }
            }
        }
        try {
            newsApplication?.apply {
                LocalBroadcaster.getInstance(this).sendBroadcast(
                    Intent().apply {
                        action = "media_action_next"
                        `package` = packageName
                    }
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Mirrors next: at index 0 it returns without broadcasting, and otherwise it stops the current
     * playback, plays the article before it and then decrements currentIndex.
     */
    fun previous() {
        playlist?.apply {
            if (size > 1 && currentIndex >= 0) {
                if (currentIndex == 0) {
                    return
                }
                playlist?.size
                val previousArticle = playlist?.get(currentIndex - 1)
                if (previousArticle != null) {
                    currentArticle = previousArticle
                    this@TtsPlaybackController.lastIndex = currentIndex - 1
                    stop(NO_STOP_CALLBACK_KEY)
                    playArticle(previousArticle)
                    currentIndex--
                }
            }
        }
        try {
            newsApplication?.apply {
                LocalBroadcaster.getInstance(this).sendBroadcast(
                    Intent().apply {
                        action = "media_action_previous"
                        `package` = packageName
                    }
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills the service intent with the current article's fields: title as categoryId, author as
     * articleId, url as headline and notification title, and category as audioUrl. The small icon
     * is added only when non-zero. The large icon is added only when a bitmap is set, as a URL if
     * largeIconUrl is non-empty, otherwise as PNG bytes at quality 100.
     */
    fun playFile(filePath: String?) {
        val serviceIntent = Intent(context, TTSPlayerService::class.java).apply {
            putExtra("categoryId", currentArticle?.title)
            putExtra("articleId", currentArticle?.author)
            putExtra("headline", currentArticle?.url)
            putExtra("filePath", filePath)
            putExtra("audioUrl", currentArticle?.category)
            putExtra(
                    "cookieString",
                if (currentArticle != null) "" else null
            )
            putExtra(
                    "authorization",
                if (currentArticle != null) "" else null
            )
            if (smallIconRes != 0) {
                putExtra("ttsNotifiSmallIcon", smallIconRes)
            }
            if (largeIcon != null) {
                if (largeIconUrl != "") {
                    putExtra("ttsNotifiLargeIconUrl", largeIconUrl)
                } else {
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    largeIcon?.compress(
                            android.graphics.Bitmap.CompressFormat.PNG,
                        100,
                        byteArrayOutputStream
                    )
                    val byteArray = byteArrayOutputStream.toByteArray()
                    putExtra("ttsNotifiLargeIconByte", byteArray)
                }
            }
            putExtra("ttsNotifiTitle", currentArticle?.url)
            putExtra("ttsNotifiText", currentArticle?.summary)
            putExtra("ttsNotifiImportance", 3)
            putExtra("tts_udn_service_command_key", "tts_udn_service_command_play")
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context?.let { context -> Api26Calls.startForegroundService(context, serviceIntent) }
        } else {
            context?.startService(serviceIntent)
        }
    }

    companion object {
        /**
         * The SYNCHRONIZED lazy creates the single controller on first access to instance, even
         * when several threads reach it at once.
         */
        val lazyLock = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            TtsPlaybackController()
        }
        val instance by lazyLock
        val MSG_START = 2000
        val MSG_UPDATE = 2001
        val NO_STOP_CALLBACK_KEY = "isNoStopCallBack"
    }
}
