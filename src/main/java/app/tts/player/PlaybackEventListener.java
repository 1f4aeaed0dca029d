/*
 * Callback contract for media player completion, preparation, errors with what and extra codes,
 * and buffering percent; instances are Serializable.
 */
package app.tts.player;

import android.media.MediaPlayer;

import java.io.Serializable;

public interface PlaybackEventListener extends Serializable {

    void onCompletion(MediaPlayer mediaPlayer);
    void onPrepared(MediaPlayer mediaPlayer);
    void onError(MediaPlayer mediaPlayer, int what, int extra);
    void onBufferingUpdate(MediaPlayer mediaPlayer, int percent);

}
