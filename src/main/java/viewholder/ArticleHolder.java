/*
 * Holds the views of one headline card so a channel list adapter can bind them without repeated
 * lookups. The constructor only hands the item view to RecyclerView.ViewHolder, so every field
 * stays null until other code assigns it.
 */
package viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The headline card at the top of a channel list (view type 112233 of ChannelListAdapter).
 */
public final class ArticleHolder extends RecyclerView.ViewHolder {
    public ImageView coverImage;
    public TextView titleText;
    public TextView timeText;
    public ImageView ttsButton;
    public ImageView collectButton;
    public View liveLayout;
    public View contentLayout;
    public View liveDot;
    public View dot1;
    public View dot2;
    public TextView collectionText;
    public TextView soundText;
    public View vipView;
    public TextView vipText;
    public ImageView durationIcon;
    public TextView durationText;
    public View functionBar;
    public View functionDivider;
    public View serviceButton;
    public View shareButton;

    /**
     * No view lookup happens here; whoever creates the holder must fill the fields before the card
     * is bound.
     */
    public ArticleHolder(View itemView) {
        super(itemView);
    }
}
