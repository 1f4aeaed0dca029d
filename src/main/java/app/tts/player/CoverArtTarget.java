/*
 * Receives the result of a Picasso image load for the TTS player service. A loaded bitmap is
 * stored as the service's notification large icon. Either outcome then calls showNotification,
 * followed by startForegroundNotification, on that service.
 */
package app.tts.player;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.galmebex.tts.ttsplayermodel.TTSPlayerService;

public final class CoverArtTarget
implements Target {

    public final TTSPlayerService service;

    public CoverArtTarget(TTSPlayerService service) {
        this.service = service;
    }

    /**
     * On failure the large icon field keeps its earlier value when the notification is refreshed.
     */
    @Override
    public final void onBitmapFailed(Exception ex, Drawable errorDrawable) {
        PlaybackEventListener eventListener = TTSPlayerService.playbackListener;
        TTSPlayerService ttsPlayerService = this.service;
        ttsPlayerService.showNotification();
        ttsPlayerService.startForegroundNotification();
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        PlaybackEventListener eventListener = TTSPlayerService.playbackListener;
        TTSPlayerService ttsPlayerService = this.service;
        // Assigned before showNotification so that the refreshed notification is built with the
        // new icon already in place.
        ttsPlayerService.notificationLargeIcon = bitmap;
        ttsPlayerService.showNotification();
        ttsPlayerService.startForegroundNotification();
    }

    /**
     * The placeholder drawable is ignored; the notification is refreshed only once loading ends.
     */
    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
        PlaybackEventListener eventListener = TTSPlayerService.playbackListener;
    }

}
