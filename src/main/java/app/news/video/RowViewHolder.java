package app.news.video;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A VIP list row (vip_channel_list_adapter_supplement_v3_layout_table). The creator looks the
 * views up and assigns these fields.
 */
public final class RowViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView headlineView;
    public ImageButton listenButton;
    public ImageView collectionButton;
    public View channelLayout;
    public RelativeLayout dateTimeLayout;
    public TextView dateView;
    public View blockView;
    public TextView dotView;

    public RowViewHolder(View itemView) {
        super(itemView);
    }
}
