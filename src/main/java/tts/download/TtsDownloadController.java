/*
 * Holds a TtsPlayer and a TTSDownloadFileModel, and constructing one immediately passes the new
 * controller to the player's startDownload method.
 */
package tts.download;

import com.galmebex.tts.ttsplayermodel.mvc.model.TTSDownloadFileModel;

import app.tts.player.TtsPlayer;

public final class TtsDownloadController {
    public final TTSDownloadFileModel downloadModel;
    public final TtsPlayer player;

    public TtsDownloadController(TtsPlayer player, TTSDownloadFileModel downloadModel) {
        this.player = player;
        this.downloadModel = downloadModel;
        player.startDownload(this);
    }
}
