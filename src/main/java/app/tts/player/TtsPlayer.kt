package app.tts.player

import com.galmebex.tts.ttsplayermodel.mvc.model.TTSDownloadFileModel
import tts.download.TtsDownloadController

/**
 * One read-aloud audio download: TtsDownloadController hands itself over when it registers, and
 * the download's result comes back through the model's CallBack methods.
 */
interface TtsPlayer : TTSDownloadFileModel.CallBack {
    fun startDownload(downloader: TtsDownloadController)
}
