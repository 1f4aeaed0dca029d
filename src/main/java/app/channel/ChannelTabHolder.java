/*
 * Row holder for ChannelTabAdapter that caches the tab's layout, background and name views and
 * reacts to drag callbacks. While a tile is dragged, onSelected paints a primary-color foreground
 * and white text, and onClear removes the foreground when the drag ends.
 */
package app.channel;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmebex.news.R;

import androidx.core.content.ContextCompat;

import drag.DragViewHolder;

public final class ChannelTabHolder extends RecyclerView.ViewHolder implements DragViewHolder {
    public final RelativeLayout tabLayout;
    public final FrameLayout tabBackgroundLayout;
    public final ImageView tabBackgroundImage;
    public final TextView tabNameText;
    public final ChannelTabAdapter adapter;

    public ChannelTabHolder(ChannelTabAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Views are looked up once here; onBindViewHolder sets their layout, colors and text.
        tabLayout = (RelativeLayout) itemView.findViewById(R.id.tab_channel_layout);
        tabBackgroundLayout = (FrameLayout) itemView.findViewById(R.id.tab_bg_layout);
        ImageView tabIcon = (ImageView) itemView.findViewById(R.id.tab_channel_icon);
        tabBackgroundImage = (ImageView) itemView.findViewById(R.id.tab_bg_image);
        tabNameText = (TextView) itemView.findViewById(R.id.tab_channel_name);
    }

    @Override
    public final void onSelected(int toPosition) {
        ChannelTabAdapter adapter = this.adapter;
        // Only grid tiles of normal channels are highlighted; compact rows and special channels
        // such as focus or collection show no change.
        if (!adapter.compactMode && adapter.isNormalChannel(toPosition)) {
            ColorDrawable foregroundColor = new ColorDrawable(ContextCompat.getColor(adapter.context, R
                    .color.primary));
            tabBackgroundLayout.setForeground(foregroundColor);
            int txtColor = ContextCompat.getColor(adapter.context, R.color.white);
            // onClear clears only the foreground. The text color comes back on the next
            // onBindViewHolder through applyTextColor.
            tabNameText.setTextColor(txtColor);
        }
    }

    @Override
    public final void onClear() {
        // A transparent foreground hides the highlight whatever onSelected did, so it causes no
        // change for tiles that never got one.
        ColorDrawable foregroundColor = new ColorDrawable(ContextCompat.getColor(adapter.context, android.R.color
                .transparent));
        tabBackgroundLayout.setForeground(foregroundColor);
    }
}
