/*
 * Runs when a media player finishes preparing: mode 0 mutes both channels without starting
 * playback, and any other mode starts playback.
 */
package com.galmebex.news.vip.content;

import android.media.MediaPlayer;

public final class VolumePreparedListener implements MediaPlayer.OnPreparedListener {
    public final int mode;

    public VolumePreparedListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        switch (this.mode) {
            case 0: {
                mediaPlayer.setVolume(0.F, 0.F);
                break;
            }
            default: {
                mediaPlayer.start();
                break;
            }
        }
    }
}
