/*
 * Keeps the owner's loading flag in step with the app bar: true only at offset 0, the fully
 * expanded position, and false once the bar scrolls.
 */
package app.news.list;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public final ChannelMainFragment owner;

    public AppBarOffsetListener(ChannelMainFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        owner.loading = verticalOffset == 0;
    }
}
