/*
 * Ties the video view's player to the lifetime of its TextureView surface. When the surface
 * appears, it is stored, the video is opened, and if auto-rotate is on the orientation helper is
 * enabled, with the shared OrientationState created on first use. When the surface goes away, the
 * controls are hidden, the player is reset and released, both states return to 0 and the helper is
 * disabled. Size changes record the surface size and resume playback when the target state is 3
 * and the surface exactly matches the video size.
 */
package app.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.TextureView;

import com.galmebex.udnvideo.UdnMediaController;
import com.galmebex.udnvideo.UdnVideoView;

public final class SurfaceListener implements TextureView.SurfaceTextureListener {
    public final UdnVideoView videoView;

    public SurfaceListener(UdnVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture paramSurfaceTexture, int width, int height){
        UdnVideoView local = this.videoView;
        local.surfaceTexture = paramSurfaceTexture;
        local.openVideo();
        if(local.autoRotate && local.orientationState == null){
            Context context = local.context;
            OrientationState localObject = new OrientationState();
            localObject.elapsedMillis = 0;
            localObject.lastTimeMillis = 0;
            // Starting at code 1 and mode 1 means that holding code 1 does not notify the
            // listener; only a move to another code and a hold there does.
            localObject.orientation = 1;
            localObject.mode = 1;
            local.orientationState = localObject;
            localObject.listener = local;
            // The helper is created once per state, and later surfaces only re-enable it.
            if (localObject.helper == null) {
                localObject.helper = new OrientationHelper(localObject, context);
            }
            localObject.helper.enable();
        } else if (local.autoRotate && local.orientationState != null
                && local.orientationState.helper != null) {
            local.orientationState.helper.enable();
        }
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture paramSurfaceTexture){
        UdnVideoView local = this.videoView;
        local.surfaceTexture = null;
        UdnMediaController localObject = local.mediaController;
        if(localObject != null)
            localObject.hideControls();
        MediaPlayer player = local.mediaPlayer;
        if (player != null) {
            player.reset();
            local.mediaPlayer.release();
            // The field is nulled after release so that null checks elsewhere see no player.
            local.mediaPlayer = null;
            local.currentState = 0;
            local.targetState = 0;
        }
        OrientationState state = local.orientationState;
        if ((state != null) && (state.helper != null))
            state.helper.disable();
        // Returning true lets TextureView release the SurfaceTexture.
        return true;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture paramSurface, int width, int height) {
        UdnVideoView local = this.videoView;
        local.surfaceWidth = width;
        local.surfaceHeight = height;
        int i = local.targetState;
        // Only an exact match passes. A 1280x720 video on a 1280x720 surface resumes, but on a
        // 1920x1080 surface it does not.
        boolean bool = local.videoWidth == width && local.videoHeight == height;
        if (local.mediaPlayer != null && i == 3 && bool) {
            // A pending seek is applied before start, so playback resumes at the saved position.
            i = local.seekWhenPrepared;
            if (i != 0)
                local.seekTo(i);
            local.start();
        }
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture paramSurface) {
    }
}
