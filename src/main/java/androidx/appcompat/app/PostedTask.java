package androidx.appcompat.app;

import com.galmebex.news.MainActivity;
import app.feed2.ChannelFragment;
import app.news.list.ChannelMainFragment;
import app.news.list.PageChangeListener;
import android.view.View;
import app.instruction.InstructionDialog;
import app.news.util.StatusDialogFragment;
import app.tts.player.TtsPlaybackController;
import app.video.ControlClickListener;

import com.galmebex.udnvideo.UdnMediaController;

/**
 * A posted or scheduled task; kind picks what it does and what target holds.
 */
public final class PostedTask implements Runnable {
    public final Object target;
    public final int kind;

    public PostedTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 16: {
                // After the read-aloud player stopped: its seek bar goes back to the start.
                TtsPlaybackController player = (TtsPlaybackController) target;
                if (player.getSeekBar() != null) {
                    player.getSeekBar().setProgress(0);
                }
                break;
            }
            case 17: {
                // After a seek: the new position goes to the progress listener and the outer bar.
                ((UdnMediaController) target).updateOuterProgress();
                break;
            }
            case 18: {
                // The volume bar shown by the volume button takes input once it is laid out.
                ((ControlClickListener) target).controller.volumeSeekBar.setEnabled(true);
                break;
            }
            case 8: {
                // A channel of the list layout was chosen: the cover bar folds up, so the list
                // starts right under the channel tabs.
                ChannelMainFragment fragment = (ChannelMainFragment) ((PageChangeListener) target).target;
                if (fragment.isAdded()) {
                    fragment.coverLayout.setExpanded(false, true);
                }
                break;
            }
            case 19: {
                // The same for a channel of the VIP home's list layout.
                ChannelFragment fragment = (ChannelFragment) ((PageChangeListener) target).target;
                if (fragment.isAdded()) {
                    fragment.appBarLayout.setExpanded(false, true);
                }
                break;
            }
            case 12:
                // A status dialog with auto close, two seconds after it started (on the scheduler's
                // thread: the dialog and the fragment transaction are handed to the main thread).
                ((StatusDialogFragment) target).dismissAllowingStateLoss();
                break;
            case 23: {
                // The instruction pages after a rotation or resume: back to the page pageIndex (0).
                InstructionDialog dialog = (InstructionDialog) target;
                if (dialog.viewPager != null) {
                    dialog.viewPager.setCurrentItem(dialog.pageIndex);
                }
                break;
            }
            case 9: {
                // The first instruction on the news home, once the overlay is laid out: the dim
                // background and the tip that points at the VIP switch.
                MainActivity activity = (MainActivity) ((ChannelMainFragment) target).activity;
                activity.instructionBackground.setVisibility(View.VISIBLE);
                activity.vipTipImage.setVisibility(View.VISIBLE);
                break;
            }
        }
    }
}
