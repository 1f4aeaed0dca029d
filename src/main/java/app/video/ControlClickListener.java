/*
 * Turns clicks on the video controller's buttons into player actions. Each instance carries a
 * fixed action code, chosen at construction, that selects the branch onClick runs. Every branch
 * works on the shared state of the UdnMediaController it holds, such as isFullScreen, isJumpMode
 * and volumeMuted, and most of them drive the UdnVideoView behind controller.mediaPlayer through
 * casts. After a play, pause, mute or fullscreen change, the branch refreshes the controller's
 * buttons so their icons match the new state.
 */
package app.video;

import android.media.MediaPlayer;
import android.view.View;

import androidx.appcompat.app.PostedTask;

import com.galmebex.news.R;
import com.galmebex.news.vip.content.ArticleContentHolder;
import com.galmebex.news.vip.content.ArticleHolderCallbacks;
import com.galmebex.news.vip.content.ContentStateListener;
import com.galmebex.news.vip.content.VipContentFragment;
import com.galmebex.udnvideo.UdnMediaController;
import com.galmebex.udnvideo.UdnVideoView;

public final class ControlClickListener implements View.OnClickListener {

    public final UdnMediaController controller;

    /**
     * Selects the onClick branch. Codes 3 and 4 do nothing, and any code outside 0 to 12 falls to
     * the default play/pause toggle.
     */
    public final int action;

    public ControlClickListener(UdnMediaController controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public final void onClick(View paramView) {
        switch(action) {
            // Default toggles play and pause and then shows the controller for 3000 ms; it is
            // skipped entirely while there is no player.
            default:
                if(controller.mediaPlayer != null) {
                    if(((UdnVideoView) controller.mediaPlayer).isPlaying())
                        ((UdnVideoView) controller.mediaPlayer).pause();
                    else
                        ((UdnVideoView) controller.mediaPlayer).start();
                    controller.updatePlayButton();
                    controller.showController(3000);
                    // isPlaying is read after the toggle, so for playerType 1 a player that just
                    // paused posts an update message and one that just started hides the state
                    // views.
                    if(controller.playerType == 1){
                        if(!((UdnVideoView) controller.mediaPlayer).isPlaying())
                            controller.postUpdateMessage();
                        else
                            controller.hideStateViews();
                    }

                }
            break;
            // Case 1 only leaves fullscreen and does nothing when already windowed. The flag is
            // cleared before the buttons refresh so they draw the windowed icons.
            case 1:
                if(controller.isFullScreen){
                    controller.isFullScreen = false;
                    controller.updateScaleButton();
                    controller.updateBackButton();
                    controller.mediaPlayer.setFullscreen(false);
                }
            break;
            case 2:
                // playerType 0 toggles playback and swaps the center icon, and a manual pause also
                // clears autoPlay on the fragment. playerType 1 hides the state views and only
                // ever starts.
                if(controller.playerType == 0){
                    if(((UdnVideoView) controller.mediaPlayer).isPlaying()) {
                        ((UdnVideoView) controller.mediaPlayer).pause();
                        controller.centerPlayBtn.setImageResource(R.drawable.btn_play);

                        if(controller.centerBtnListener != null)
                            ((ArticleHolderCallbacks) controller.centerBtnListener).fragment.autoPlay = false;

                        // Visibility 0 is VISIBLE and 8 is GONE. When paused in jump mode, the
                        // previous and next buttons are shown and the jump-back and jump-forward
                        // buttons and their labels are hidden.
                        if(controller.isJumpMode) {
                            // Both buttons are shown first and then hidden again when their flag
                            // is false, so the end state depends only on nextBtnShown and
                            // previousBtnShown.
                            controller.centerNextBtn.setVisibility(0);
                            controller.centerPreviousBtn.setVisibility(0);
                            if (!controller.nextBtnShown)
                                controller.centerNextBtn.setVisibility(8);
                            if (!controller.previousBtnShown)
                                controller.centerPreviousBtn.setVisibility(8);
                            controller.jumpBeforeBtn.setVisibility(8);
                            controller.jumpNextBtn.setVisibility(8);
                            controller.jumpBeforeText.setVisibility(8);
                            controller.jumpNextText.setVisibility(8);
                        }
                    } else {
                        ((UdnVideoView) controller.mediaPlayer).start();
                        controller.centerPlayBtn.setImageResource(R.drawable.btn_pause);
                        // Starting playback reverses the paused layout. The previous and next
                        // buttons go away and the jump controls come back.
                        if (controller.isJumpMode) {
                            controller.centerNextBtn.setVisibility(8);
                            controller.centerPreviousBtn.setVisibility(8);
                            controller.jumpBeforeBtn.setVisibility(0);
                            controller.jumpNextBtn.setVisibility(0);
                            controller.jumpBeforeText.setVisibility(0);
                            controller.jumpNextText.setVisibility(0);
                        }
                    }
                } else if(controller.playerType == 1){
                    controller.hideStateViews();
                    ((UdnVideoView) controller.mediaPlayer).start();
                }

                // Any press of this button clears the completed flag, whatever the player type.
                if(controller.isCompleted)
                    controller.isCompleted = false;

            break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                if(controller.isJumpMode){
                    // Jumps back by jumpSecond seconds, clamped at 0. At 4000 ms with jumpSecond
                    // 10, the target 4000 - 10000 = -6000 becomes 0.
                    int i = controller.mediaPlayer.getCurrentPosition() - 1000 * controller.jumpSecond;
                    if(i < 0)
                        i = 0;

                    ((UdnVideoView) controller.mediaPlayer).seekTo(i);
                }
                break;
            case 6:
                if(controller.isJumpMode){
                    // Jumps forward, clamped at the duration. At 55000 ms in a 60000 ms clip with
                    // jumpSecond 10, the target 65000 becomes 60000.
                    int i = controller.mediaPlayer.getCurrentPosition() + controller.jumpSecond * 1000;
                    int j = controller.mediaPlayer.getDuration();
                    if (i > j)
                        i = j;

                    ((UdnVideoView) controller.mediaPlayer).seekTo(i);
                }
                break;
            case 7:
                // The lead countdown is cancelled before the next-item listener runs, so the timer
                // stops before the switch begins.
                controller.leadCountDownTimer.cancel();
                controller.nextClickListener.onClick(paramView);
            break;
            case 8:
                // Case 8 only acts while a countdown timer exists. It stops the timer, resets the
                // lead state and sends message 16 to the controller's handler.
                if(controller.leadCountDownTimer != null){
                    controller.leadCountDownTimer.cancel();
                    UdnMediaController.resetLead(controller);
                    controller.controlHandler.sendEmptyMessage(16);
                }
            break;
            // Cases 9 and 11 are the same pause-and-refresh step. Case 10 does the same and then
            // asks the content fragment to share the article.
            case 9:
                ((UdnVideoView) controller.mediaPlayer).pause();
                controller.updatePlayButton();
            break;
            case 10:
                ((UdnVideoView) controller.mediaPlayer).pause();
                controller.updatePlayButton();
                if(controller.shareListener != null)
                    ((ContentStateListener) controller.shareListener).fragment.shareArticle();
            break;
            case 11:
                ((UdnVideoView) controller.mediaPlayer).pause();
                controller.updatePlayButton();
            break;
            case 12:
                // Case 12 first closes the volume slider if it is visible. Otherwise leadType 1
                // opens the slider and leadType 0 toggles mute.
                if(controller.volumeSeekBar.getVisibility() == 0){
                    controller.volumeSeekBar.setVisibility(8);
                } else{
                    if(controller.leadType == 1) {

                        controller.volumeSeekBar.setVisibility(0);
                        // Stream 3 is AudioManager.STREAM_MUSIC, so the slider's maximum and its
                        // starting progress both follow the music volume.
                        controller.controlLayout.post(new PostedTask(this, 18));
                        controller.volumeSeekBar.setMax(controller.audioManager.getStreamMaxVolume(3));
                        controller.volumeSeekBar.setProgress(controller.audioManager.getStreamVolume(3));
                        controller.volumeSeekBar.setOnSeekBarChangeListener(new app.settings.sheet.ProgressSeekListener(this, 3));
                    } else if(controller.leadType == 0) {
                        controller.audioManager.getStreamVolume(3);
                        // Adjust direction -100 is ADJUST_MUTE and 100 is ADJUST_UNMUTE, with no
                        // flags. The icon and the volumeMuted flag flip together.
                        if (!controller.volumeMuted) {
                            controller.volumeMuted = true;
                            controller.volumeButton.setImageResource(2131165558);
                            controller.audioManager.adjustStreamVolume(3, -100, 0);
                        } else {
                            controller.volumeMuted = false;
                            controller.volumeButton.setImageResource(2131165559);
                            controller.audioManager.adjustStreamVolume(3, 100, 0);
                        }

                        // The new mute state is copied to the article fragment's player as volume
                        // 0 or 1 on both channels. This is skipped when that view has no
                        // MediaPlayer yet.
                        if (controller.volumeClickListener != null) {
                            boolean muted = controller.volumeMuted;
                            VipContentFragment fragment = ((ArticleContentHolder) controller.volumeClickListener).owner;
                            MediaPlayer player = fragment.videoView.mediaPlayer;
                            if (player != null) {
                                if (muted)
                                    player.setVolume(0.0F, 0.0F);
                                else
                                    player.setVolume(1.0F, 1.0F);
                            }
                        }

                        // The other video view gets the same player volume. Its own controller's
                        // icon and volumeMuted are also synced, so both controllers agree on mute.
                        if(controller.volumeBtnListener != null){
                            boolean muted = controller.volumeMuted;
                            UdnVideoView videoView = (UdnVideoView) ((gf.VideoVolumeBtnListener) controller.volumeBtnListener).videoView;
                            MediaPlayer player = videoView.mediaPlayer;
                            if (player != null) {
                                if (muted)
                                    player.setVolume(0.0F, 0.0F);
                                else
                                    player.setVolume(1.0F, 1.0F);
                            }

                            UdnMediaController videoController = videoView.mediaController;
                            if (muted) {
                                videoController.volumeButton.setImageResource(2131165558);
                                videoController.volumeMuted = true;
                            } else {
                                videoController.volumeButton.setImageResource(2131165559);
                                videoController.volumeMuted = false;
                            }
                        }
                    }
                }
            break;
            // Case 0 flips fullscreen unless keepFullScreen pins it. With scaleNoRotateListener
            // set, the owner fragment handles the switch. Otherwise the scale listener's view and
            // this controller's player both receive the new state.
            case 0:
                if(controller.scaleNoRotateListener != null){
                    if(!controller.keepFullScreen)
                        controller.isFullScreen = !controller.isFullScreen;
                    controller.updateScaleButton();
                    controller.updateBackButton();
                    ((ArticleContentHolder) controller.scaleNoRotateListener).owner.toggleFullscreen(false);
                } else{
                    if(!controller.keepFullScreen)
                        controller.isFullScreen = !controller.isFullScreen;
                    if(controller.scaleListener != null)
                        ((UdnVideoView) ((ge.VideoScaleBtnListener) controller.scaleListener).videoView).setFullscreen(controller.isFullScreen);
                    controller.updateScaleButton();
                    controller.updateBackButton();
                    controller.mediaPlayer.setFullscreen(controller.isFullScreen);
                }
            break;
        }
    }
}
