/*
 * Keeps the fragment's expanded flag true only while the AppBarLayout offset is exactly 0; the
 * header drag callbacks read that flag.
 */
package app.feed2;

import com.google.android.material.appbar.AppBarLayout;

// 記錄 AppBar 是否完全展開
public final class HeaderOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final ChannelFragment header;

    public HeaderOffsetListener(ChannelFragment header) {
        this.header = header;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        header.expanded = verticalOffset == 0;
    }
}
