package app.news.section;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galmebex.news.R;

import drag.DragViewHolder;

import org.json.JSONObject;

/**
 * Tab cell of the news section's ChannelTabAdapter (channel_tab_layout): label is the channel
 * name, badge the tile frame shown only in the square-tile mode, icon the channel's cover image.
 * Like app.channel.ChannelTabHolder it takes the drag highlight of the sort callback.
 */
public final class ChannelPageHolder extends RecyclerView.ViewHolder implements DragViewHolder {
    public final ChannelTabAdapter adapter;
    public final TextView label;
    public final View badge;
    public final ImageView icon;

    public ChannelPageHolder(ChannelTabAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        label = (TextView) itemView.findViewById(R.id.tab_channel_name);
        badge = itemView.findViewById(R.id.tab_bg_layout);
        icon = (ImageView) itemView.findViewById(R.id.tab_bg_image);
    }

    /** In tile mode a normal channel dragged over turns primary with white text. */
    @Override
    public final void onSelected(int toPosition) {
        if (adapter.notifyOnChange || adapter.channels == null) {
            return;
        }
        try {
            JSONObject channel = (JSONObject) adapter.channels.get(toPosition);
            String code = channel.getString("code");
            int type = channel.getInt("type");
            if (code.equals("focus") || code.equals("memberonly") || code.equals("collection") || type == -1 || type == 99) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        badge.setForeground(new ColorDrawable(ContextCompat.getColor(adapter.context, R.color.primary)));
        label.setTextColor(ContextCompat.getColor(adapter.context, R.color.white));
    }

    @Override
    public final void onClear() {
        badge.setForeground(new ColorDrawable(ContextCompat.getColor(adapter.context, android.R.color.transparent)));
    }
}
