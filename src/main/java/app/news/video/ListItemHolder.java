/*
 * RecyclerView view holder exposing public slots for a list row's views; the constructor only
 * stores the item view, so callers must assign each field before reading it.
 */
package app.news.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ListItemHolder extends RecyclerView.ViewHolder {

    public RelativeLayout rootLayout;
    public LinearLayout container;
    public ImageView thumbnail;

    public TextView title;

    public TextView subtitle;

    public ImageView badge;

    public TextView timeText;
    public ImageView icon;

    public ListItemHolder(View itemView) {
        super(itemView);
    }
}
