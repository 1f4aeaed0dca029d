/*
 * One touch handler with two behaviours chosen by mode. Mode 0 treats the group as the video
 * controller, and any other mode treats it as a swipe-back layout. For the layout, each move
 * measures horizontal and vertical travel since the last event and allows pull-to-back only when
 * the step runs along the drag edge's axis. For the controller, a down touch hides visible
 * controls (playerType 0) or toggles playback (playerType 1). The only path that returns true is
 * the one that hides controls, so every other touch still reaches the view's own handling.
 */
package app.video;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.galmebex.news.helper.SwipeBackLayout;
import com.galmebex.udnvideo.UdnMediaController;
import com.galmebex.udnvideo.UdnVideoView;

public final class TouchListener implements View.OnTouchListener {
    public final ViewGroup group;
    public final int mode;

    public TouchListener(ViewGroup group, int mode) {
        this.mode = mode;
        this.group = group;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch(this.mode) {
            default: {
                SwipeBackLayout sbl = (SwipeBackLayout) this.group;
                // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE. A down touch only records the
                // starting point.
                if (motionEvent.getAction() == 0){
                    sbl.lastY = motionEvent.getRawY();
                    sbl.lastX = motionEvent.getRawX();
                } else if (motionEvent.getAction() == 2) {
                    sbl.currentY = motionEvent.getRawY();
                    // Distances are absolute deltas from the previous event, so only the latest
                    // step counts. A step of 3 px down and 12 px sideways gives distanceY 3 and
                    // distanceX 12.
                    sbl.distanceY = Math.abs(sbl.currentY - sbl.lastY);
                    sbl.lastY = sbl.currentY;
                    sbl.getClass();
                    sbl.distanceX = Math.abs(motionEvent.getRawX() - sbl.lastX);
                    sbl.getClass();
                    sbl.lastX = motionEvent.getRawX();
                    // Edge ordinals 0 and 2 enable pulling for mostly horizontal steps, and 1 and
                    // 3 for mostly vertical ones. Equal deltas disable it in every case.
                    switch (sbl.dragEdge.ordinal()){
                        case 0:
                            sbl.setEnablePullToBack(sbl.distanceY < sbl.distanceX);
                            break;
                        case 1:
                            sbl.setEnablePullToBack(sbl.distanceY > sbl.distanceX);
                            break;
                        case 2:
                            sbl.setEnablePullToBack(sbl.distanceY < sbl.distanceX);
                            break;
                        case 3:
                            sbl.setEnablePullToBack(sbl.distanceY > sbl.distanceX);
                            break;
                        default:
                            return false;
                    }
                }
                return false;
            }
            case 0: {
                UdnMediaController controller = (UdnMediaController) this.group;
                // Controller touches are handled only while touchEnabled is false, and only on
                // ACTION_DOWN.
                if(!controller.touchEnabled){
                    if(motionEvent.getAction() == 0){
                        if(controller.hasVolumeBtn) {
                            controller.volumeSeekBar.setEnabled(true);
                        }
                        if(controller.controllerShowing){
                            // playerType 0 consumes the touch after hiding the controls and sets
                            // touchHandled.
                            if(controller.playerType == 0) {
                                controller.hideControls();
                                controller.touchHandled = true;
                                return true;
                            } else if (controller.playerType == 1) {
                                // For playerType 1, with the volume slider hidden, a tap either
                                // pauses and posts an update or triggers the center button's
                                // click. The play button is refreshed afterwards in both cases.
                                if(controller.volumeSeekBar.getVisibility() != 0){
                                    if(((UdnVideoView) controller.mediaPlayer).isPlaying()) {
                                        ((UdnVideoView) controller.mediaPlayer).pause();
                                        controller.postUpdateMessage();
                                    } else
                                        controller.centerPlayBtn.callOnClick();
                                }
                                controller.updatePlayButton();
                            }
                        }
                    }
                }
                return false;
            }
        }
    }
}
