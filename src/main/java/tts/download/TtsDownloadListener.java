package tts.download;

import com.galmebex.tts.ttsplayermodel.mvc.model.TTSDownloadFileModel;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * The model's callback for one controller's download: hands the result to the controller's player.
 */
public final class TtsDownloadListener implements TTSDownloadFileModel.CallBack {
    public final TtsDownloadController downloader;

    public TtsDownloadListener(TtsDownloadController downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onResponse(Response<ResponseBody> response) {
        downloader.player.onResponse(response);
    }

    @Override
    public void onFailure(String error) {
        downloader.player.onFailure(error);
    }
}
