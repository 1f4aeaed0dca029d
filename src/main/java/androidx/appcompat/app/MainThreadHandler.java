package androidx.appcompat.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galmebex.news.R;
import com.galmebex.udnvideo.UdnMediaController;
import com.galmebex.udnvideo.UdnVideoView;

/**
 * A main-thread handler; kind picks what target holds and what its messages do.
 */
public final class MainThreadHandler extends Handler {
    public final Object target;
    public final int kind;

    public MainThreadHandler(Object target, int kind) {
        super(Looper.getMainLooper());
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (kind) {
            case 3:
                handleControllerMessage((UdnMediaController) target, msg.what);
                break;
        }
    }

    /**
     * UdnMediaController's messages: 1 hides the controls (the auto-hide timeout), 2 refreshes the
     * inner seek bar and 9 the outer one, each again on the next whole second while the video
     * plays (hideControls stops 2 only), 5 shows the error view, 7 the center play view, and 16,
     * after the lead countdown was cancelled, the center view with the replay state.
     */
    private void handleControllerMessage(UdnMediaController controller, int what) {
        switch (what) {
            case 1:
                controller.hideControls();
                break;
            case 2: {
                int position = controller.updateProgressBar();
                if (controller.controllerShowing && !controller.seeking && isPlaying(controller)) {
                    sendMessageDelayed(obtainMessage(2), 1000 - position % 1000);
                }
                break;
            }
            case 9: {
                int position = controller.updateOuterProgress();
                if (!controller.seeking && isPlaying(controller)) {
                    removeMessages(9);
                    sendMessageDelayed(obtainMessage(9), 1000 - position % 1000);
                }
                break;
            }
            case 5:
                UdnMediaController.updateStateView(controller, R.id.error_layout);
                break;
            case 7:
                UdnMediaController.updateStateView(controller, R.id.center_play_btn);
                break;
            case 16:
                controller.updatePlayButton();
                UdnMediaController.updateStateView(controller, R.id.center_play_btn);
                break;
        }
    }

    private static boolean isPlaying(UdnMediaController controller) {
        return controller.mediaPlayer instanceof UdnVideoView
                && ((UdnVideoView) controller.mediaPlayer).isPlaying();
    }
}
