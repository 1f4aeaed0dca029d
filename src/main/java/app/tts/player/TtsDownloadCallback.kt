package app.tts.player

import com.galmebex.tts.ttsplayermodel.mvc.model.TTSDownloadFileModel

import java.io.File

import okhttp3.ResponseBody

import app.util3.FileUtils

import app.util2.SharedHelper

import retrofit2.Response

import tts.download.TtsDownloadController
import tts.download.TtsDownloadListener

class TtsDownloadCallback(
        val file: File,
        val callback: SharedHelper,
    val cookie: String,
        val authorization: String,
        val url: String
) : app.tts.player.TtsPlayer {
    /**
     * Retrofit gives a null body on error responses, which counts as a failed write. A failed write clears
     * isDownloading on the controller, so the next playArticle starts a new download instead of
     * cancelling. This requires callback.secondary to be a TtsPlaybackController. Success leaves
     * the flag as it is.
     */
    override fun onResponse(response: Response<ResponseBody>) {
        val body = response.body()
        val result = body != null && FileUtils.writeResponseBody(file, body)
        if (result) {
            callback.onSuccess()
        } else {
            (callback.secondary as TtsPlaybackController).isDownloading = false
        }
    }

    override fun onFailure(error: String) {
        callback.setFetchState(error)
    }

    /**
     * Cookie and authorization go in under the model's own key names.
     */
    override fun startDownload(downloader: TtsDownloadController) {
        downloader.downloadModel.downloadTTSMp3File(
        url,
            hashMapOf(
                    TTSDownloadFileModel.COOKIE_KEY to cookie,
                    TTSDownloadFileModel.AUTHORIZATION_KEY to authorization
            ),
            TtsDownloadListener(downloader)
        )
    }
}
