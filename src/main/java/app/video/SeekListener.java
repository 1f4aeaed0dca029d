/*
 * Links the controller's seek bar to the player. While the user drags, the progress is turned into
 * a time and shown in the played-time label, but the real seek only happens when the touch lifts.
 * Starting a drag pins the controller on screen and removes handler messages 2 and 9 and the
 * auto-hide task. Stopping restores them, refreshes the progress views and the play button, and
 * shows the controller for 3000 ms. seekPosition and userSeeking carry the chosen time from
 * onProgressChanged to onStopTrackingTouch.
 */
package app.video;

import android.widget.SeekBar;

import com.galmebex.udnvideo.UdnMediaController;
import com.galmebex.udnvideo.UdnVideoView;

public final class SeekListener implements SeekBar.OnSeekBarChangeListener {
    public int seekPosition;
    public boolean userSeeking;
    public final UdnMediaController controller;

    public SeekListener(UdnMediaController controller) {
        this.controller = controller;
        this.seekPosition = 0;
        this.userSeeking = false;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if ((this.controller.mediaPlayer != null) && (fromUser)) {
            long l1 = progress;
            long l2 = this.controller.mediaPlayer.getDuration();
            // Progress is treated as per-mille of the duration, so 250 on a 120000 ms clip gives
            // 250 × 120000 / 1000 = 30000 ms. Longs keep the product from overflowing int.
            l1 = l1 * l2 / 1000L;
            this.seekPosition = (int) l1;
            this.userSeeking = true;
            int i = this.seekPosition;
            if (this.controller.playedText != null)
                this.controller.playedText.setText(this.controller.formatTime(i));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        if (this.controller.mediaPlayer == null)
            return;

        // 3600000 ms is one hour, which keeps the controller up for the whole drag.
        this.controller.showController(3600000);
        this.controller.seeking = true;
        this.controller.controlHandler.removeMessages(2);
        this.controller.controlHandler.removeMessages(9);
        this.controller.uiHandler.removeCallbacks(this.controller.autoHideTask);

        // A drag that starts while the lead is showing cancels the lead, clears completion and
        // restarts progress updates.
        if (this.controller.isLeadShowing) {
            UdnMediaController.resetLead(this.controller);
            this.controller.isCompleted = false;
            this.controller.postUpdateMessage();
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (this.controller.mediaPlayer == null)
            return;

        // Only moves made by the user trigger a seek. A touch with no progress change just
        // restores the controller.
        if (this.userSeeking) {
            int i = this.seekPosition;
            ((UdnVideoView) this.controller.mediaPlayer).seekTo(i);
            this.userSeeking = false;
            if (this.controller.playedText != null)
                this.controller.playedText.setText(this.controller.formatTime(this.seekPosition));
        }

        this.controller.seeking = false;
        this.controller.updateProgressBar();
        this.controller.updateOuterProgress();
        this.controller.updatePlayButton();
        this.controller.showController(3000);
        this.controller.controllerShowing = true;
        this.controller.controlHandler.sendEmptyMessage(2);
        this.controller.controlHandler.sendEmptyMessage(9);

        // When a progress listener is set, the auto-hide task is posted with zero delay.
        if (this.controller.mediaProgressListener != null)
            this.controller.uiHandler.postDelayed(this.controller.autoHideTask, 0L);
    }
}
