/*
 * Routes clicks from the channel main screen to actions on ChannelMainFragment, chosen by kind.
 * The actions are: opening search, clearing or closing the search box, dismissing instruction
 * alerts, restoring the channel tabs, switching between two channel modes, and opening the drawer.
 * Each instance serves one control, and each action changes the fragment's views, its shared
 * preferences or NewsGlobals.
 */
package app.news.list;

import androidx.recyclerview.widget.DefaultItemAnimator;
import android.content.Intent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import app.news.section.ChannelTabAdapter;
import app.news.util.NewsGlobals;

import com.galmebex.news.MainActivity;
import com.galmebex.news.R;
import com.galmebex.news.vip.search.Search2Activity;

public final class HomeClickListener
        implements View.OnClickListener {

    public final ChannelMainFragment owner;
    public final int kind;

    public HomeClickListener(ChannelMainFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ChannelMainFragment owner;
        Intent intent;
        switch (kind) {
            case 0:
                owner = this.owner;
                ((MainActivity) owner.activity).trackItemClick("搜尋");
                intent = new Intent(owner.getActivity(), Search2Activity.class);
                intent.putExtra("UDN_TYPE", 0);
                owner.startActivity(intent);
                return;
            case 1:
                owner = this.owner;
                // An empty field is left untouched, so setText and any text watchers on the field
                // run only when there is text to clear.
                if (owner.searchEditText.getText().length() != 0) {
                    owner.searchEditText.setText("");
                    return;
                }
                return;
            case 2:
                this.owner.closeSearch();
                return;
            case 3:
                this.owner.closeSearch();
                return;
            case 4:
                owner = this.owner;
                // The flag is saved before the fade starts, so the alert counts as seen even if
                // the animation is cut short. apply() writes the preference in the background.
                owner.prefs.edit().putBoolean(owner.getString(R.string.sp_alert_type4_shown), true).apply();
                View view2 = owner.instructionAlertLayout;
                // Fades the alert layout to fully transparent over 500 ms. AlertAnimListener is
                // given the same view with kind 0.
                view2.animate().alpha(0.0f).setDuration(500L).setInterpolator(new AccelerateInterpolator()).setListener(new AlertAnimListener(view2, 0)).start();
                return;
            case 5:
                owner = this.owner;
                // If the first alert is visible, showInstructionAlert(false) handles it; otherwise
                // the whole alert frame is hidden.
                if (owner.instructionAlert1.isShown()) {
                    owner.showInstructionAlert(false);
                    return;
                } else {
                    owner.instructionAlertFrame.setVisibility(8);
                    return;
                }
            case 6:
                owner = this.owner;
                // The tabs are reset only when both the adapter and the animator exist and no item
                // animation is running, so a tap during an animation does nothing.
                if (owner.tabAdapter != null) {
                    DefaultItemAnimator animator = owner.itemAnimator;
                    if (animator != null && !animator.isRunning()) {
                        ChannelTabAdapter tabAdapter = owner.tabAdapter;
                        // restoreTabs receives the current tab index, and its boolean result
                        // becomes notifyOnChange. selectStartTime is stamped before every tab row
                        // is rebound.
                        boolean expanded = owner.restoreTabs(owner.tabIndex);
                        tabAdapter.selectStartTime = System.currentTimeMillis();
                        tabAdapter.notifyOnChange = expanded;
                        tabAdapter.notifyItemRangeChanged(0, tabAdapter.channels.size());
                    }
                }
                return;
            case 7:
                owner = this.owner;
                // The image switch's selected state decides the direction. From unselected, it
                // moves to mode 1: flag false, image and paper switches on, udnplus logo,
                // sortChannels(1). From selected, it moves back to mode 0 with the total switch on
                // and the plain logo.
                if (!owner.channelSwitchImage.isSelected()) {
                    NewsGlobals.isNetworkAvailable = false;
                    owner.channelSwitchImage.setSelected(true);
                    owner.channelSwitchTotal.setSelected(false);
                    owner.channelSwitchPaper.setSelected(true);
                    owner.logoUdn.setImageResource(R.mipmap.logo_udnplus);
                    owner.sortChannels(1);
                    return;
                }
                NewsGlobals.isNetworkAvailable = true;
                owner.channelSwitchImage.setSelected(false);
                owner.channelSwitchTotal.setSelected(true);
                owner.channelSwitchPaper.setSelected(false);
                owner.logoUdn.setImageResource(R.mipmap.logo_udn);
                owner.sortChannels(0);
                return;
            default:
                // Any other kind logs a "drawer" click and calls openGarvaVan on MainActivity.
                owner = this.owner;
                ((MainActivity) owner.activity).trackItemClick("drawer");
                ((MainActivity) owner.activity).openGarvaVan();
                return;
        }
    }
}
