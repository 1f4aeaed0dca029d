/*
 * Wraps one MediaPlayer at a time around the view's SurfaceTexture. setVideoURI stores the uri;
 * openVideo builds, configures and prepares a player once the texture exists; release frees the
 * player and its Surface again. Public fields hold state shared with app.video's listeners and
 * UdnMediaController: the video size read by onMeasure, the pending seek and the buffer
 * percentage. start, pause and seekTo act on the player only in a playback state; otherwise they
 * only record targetState or seekWhenPrepared. Completion and info events update the controller's
 * views first, then go on to the listeners the owner set.
 */
package com.galmebex.udnvideo;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.galmebex.news.R;

import java.io.IOException;

import app.video.BufferingListener;
import app.video.ErrorListener;
import app.video.EventCategory;
import app.video.MediaPlayerControl;
import app.video.OrientationState;
import app.video.PreparedListener;
import app.video.SurfaceListener;
import app.video.VideoSizeListener;

/**
 * Plays a video into a TextureView, driven by UdnMediaController. The states follow the platform
 * VideoView: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed.
 * currentState is where the player is, targetState where the user wants it to be.
 */
public class UdnVideoView extends TextureView implements MediaPlayerControl, EventCategory,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener {
    public final String tag = "UdnVideoView";
    public final Context context;
    public Uri uri;
    public MediaPlayer mediaPlayer;
    public UdnMediaController mediaController;
    public SurfaceTexture surfaceTexture;
    private Surface surface;
    public int currentState = 0;
    public int targetState = 0;
    public int videoWidth, videoHeight;
    public int surfaceWidth, surfaceHeight;
    public int seekWhenPrepared;
    public int currentBufferPercentage;
    public boolean canPause, canSeek;
    public boolean autoRotate;
    public OrientationState orientationState;
    public MediaPlayer.OnPreparedListener onPreparedListener;
    public MediaPlayer.OnErrorListener onErrorListener;
    public MediaPlayer.OnInfoListener onInfoListener;
    public MediaPlayer.OnCompletionListener mediaPlayerListener;

    public UdnVideoView(Context context) {
        this(context, null);
    }

    public UdnVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setSurfaceTextureListener(new SurfaceListener(this));
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    /** Keeps the video's aspect ratio inside the space the parent offers. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The video's own size is the default, and the parent's spec may override it. The side
        // that would overflow then shrinks to keep the ratio.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            // Example: a 1920x1080 video offered 1000x1000 gives 1920*1000 > 1000*1080, so height
            // becomes 1000*1080/1920 = 562 (integer division) and the view measures 1000x562.
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else if (videoWidth * height < width * videoHeight) {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        // A new source drops any seek still pending from the previous one.
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setMediaController(UdnMediaController controller) {
        // The old controller hides its controls before it is replaced. The new one is enabled only
        // when a player is already past preparing.
        if (mediaController != null) {
            mediaController.hideControls();
        }
        mediaController = controller;
        if (mediaController != null) {
            mediaController.setMediaPlayer(this);
            mediaController.setEnabled(isInPlaybackState());
        }
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mediaPlayerListener = listener;
    }

    /**
     * Opens the uri once both it and the surface are there; the player's callbacks go to the
     * listeners of app.video. Until then this does nothing, and SurfaceListener calls it again.
     */
    public void openVideo() {
        if (uri == null || surfaceTexture == null) {
            return;
        }
        // Any earlier player and Surface are freed first, keeping targetState, so a start asked
        // for before the surface came still holds.
        release(false);
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new PreparedListener(this));
            mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this));
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(new ErrorListener(this));
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnBufferingUpdateListener(new BufferingListener(this));
            currentBufferPercentage = 0;
            mediaPlayer.setDataSource(context, uri);
            // A fresh Surface is made on the texture for each player; release frees it with the
            // player.
            surface = new Surface(surfaceTexture);
            mediaPlayer.setSurface(surface);
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build());
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.prepareAsync();
            // Preparing (1) is set only after prepareAsync returns; anything that throws before it
            // goes to the catch instead.
            currentState = 1;
            if (mediaController != null) {
                mediaController.setMediaPlayer(this);
                mediaController.setEnabled(isInPlaybackState());
                // The controller shows its loading view while the player prepares.
                UdnMediaController.updateStateView(mediaController, R.id.loading_layout);
            }
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
            // Both states go to error, so start and pause leave the player alone. ErrorListener is
            // called by hand, with MEDIA_ERROR_UNKNOWN and extra 0, only when the player object
            // was created.
            currentState = -1;
            targetState = -1;
            if (mediaPlayer != null) {
                new ErrorListener(this).onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    /**
     * false keeps the wished state across a reopen; true, as in stopPlayback, clears it. The
     * states change only when a player existed.
     */
    private void release(boolean clearTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = 0;
            if (clearTargetState) {
                targetState = 0;
            }
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            // stop runs before release. Without a player this does nothing.
            mediaPlayer.stop();
            release(true);
        }
    }

    public boolean isInPlaybackState() {
        // Prepared, playing, paused and completed count as playback states. Error, idle, preparing
        // or a missing player do not.
        return mediaPlayer != null && currentState != -1 && currentState != 0 && currentState != 1;
    }

    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = 3;
        }
        // targetState is set even when the player is not ready, so the wish survives until
        // preparing ends.
        targetState = 3;
    }

    public void pause() {
        // Pausing a player that is not playing leaves currentState unchanged.
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = 4;
        }
        targetState = 4;
    }

    /** Starts or resumes and brings the controller's buttons up to date. */
    public void startPlayback() {
        start();
        if (mediaController != null) {
            mediaController.updatePlayButton();
        }
    }

    /** Pauses and keeps the position, so seekToPosition and startPlayback can go on from it. */
    public void pausePlayback() {
        pause();
        if (mediaController != null) {
            mediaController.updatePlayButton();
        }
    }

    public void seekToPosition(int msec) {
        seekTo(msec);
    }

    public void seekTo(int msec) {
        // Before prepared, the position is only stored. A seek on a ready player clears any stored
        // one.
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = msec;
        }
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // Without a player, 0 is returned rather than the last percentage.
        return mediaPlayer != null ? currentBufferPercentage : 0;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        // -1 marks the duration as unknown while no player is ready.
        return isInPlaybackState() ? mediaPlayer.getDuration() : -1;
    }

    /** Full screen turns the activity to landscape and the controller to its large sizes. */
    @Override
    public void setFullscreen(boolean fullScreen) {
        // Only an Activity context can change orientation. Full screen asks for sensor landscape;
        // otherwise portrait is locked.
        if (context instanceof Activity) {
            ((Activity) context).setRequestedOrientation(fullScreen
                    ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (mediaController != null) {
            mediaController.setLayoutSize(fullScreen);
        }
    }

    /**
     * Follows a held device orientation (OrientationHelper's codes 1 to 4): the activity takes the
     * orientation mode OrientationState recorded, and codes 3 and 4 (landscape) are full screen.
     */
    public void changeOrientation(int code) {
        boolean fullScreen = code == 3 || code == 4;
        // The requested orientation comes from orientationState.mode, not from the code.
        if (context instanceof Activity && orientationState != null) {
            ((Activity) context).setRequestedOrientation(orientationState.mode);
        }
        // A controller with keepFullScreen set ignores the turn. Otherwise its full-screen flag,
        // its scale and back buttons and its sizes all follow the code.
        if (mediaController != null && !mediaController.keepFullScreen) {
            mediaController.isFullScreen = fullScreen;
            mediaController.updateScaleButton();
            mediaController.updateBackButton();
            mediaController.setLayoutSize(fullScreen);
        }
    }

    /**
     * The controller shows the end state; with lead-next on, the lead overlay counts down to the
     * next video (ActionTimer kind 8). The owner's completion listener runs last.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        currentState = 5;
        targetState = 5;
        UdnMediaController controller = mediaController;
        if (controller != null) {
            controller.isCompleted = true;
            controller.updatePlayButton();
            controller.showController(0);
            // The countdown starts only when lead-next is enabled and noCenterLead is false.
            if (controller.leadNextEnabled && !controller.noCenterLead) {
                controller.isLeadShowing = true;
                controller.leadLayout.setVisibility(VISIBLE);
                // The ring restarts from zero on each completion; leadDelayMs and leadDelayStep
                // set the timer's length and step.
                controller.leadCircularSeekBar.setProgress(0);
                controller.leadCountDownTimer = new app.news.list.ActionTimer(controller,
                        controller.leadDelayMs, controller.leadDelayStep).start();
            }
        }
        // The owner's listener gets the view's own player field, after the controller has been
        // updated.
        if (mediaPlayerListener != null) {
            mediaPlayerListener.onCompletion(mediaPlayer);
        }
    }

    /** Buffering shows the controller's loading view, and its end the play state again. */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (mediaController != null) {
            // Buffering start shows the loading view. Buffering end or the first rendered frame
            // hides the state views.
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                UdnMediaController.updateStateView(mediaController, R.id.loading_layout);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END
                    || what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                mediaController.hideStateViews();
            }
        }
        if (onInfoListener != null) {
            // The owner's listener decides the return value. With none set, the event is reported
            // as not handled.
            return onInfoListener.onInfo(mp, what, extra);
        }
        return false;
    }
}
