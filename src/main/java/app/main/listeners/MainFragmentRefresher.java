/*
 * Asks the fragment in mainLayout to show its instruction alert, passing true, whichever of the
 * two channel fragment types it is.
 */
package app.main.listeners;

import app.feed2.ChannelFragment;
import app.news.list.ChannelMainFragment;

import com.galmebex.news.MainActivity;
import com.galmebex.news.R;

/**
 * Refreshes whichever channel fragment is currently shown in the main layout.
 */
public final class MainFragmentRefresher {

    public final int index;
    public final MainActivity activity;

    public MainFragmentRefresher(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    public void refresh() {
        // ChannelMainFragment is checked first and returns. When neither type is present,
        // including an empty mainLayout, nothing happens, because instanceof is false for null.
        if (activity.getSupportFragmentManager()
                .findFragmentById(R.id.mainLayout) instanceof ChannelMainFragment) {
            ((ChannelMainFragment) activity.getSupportFragmentManager()
                    .findFragmentById(R.id.mainLayout)).showInstructionAlert(true);
            return;
        }
        if (activity.getSupportFragmentManager()
                .findFragmentById(R.id.mainLayout) instanceof ChannelFragment) {
            ((ChannelFragment) activity.getSupportFragmentManager()
                    .findFragmentById(R.id.mainLayout)).showInstructionAlert(true);
        }
    }
}
