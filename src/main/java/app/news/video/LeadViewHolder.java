/*
 * Resolves every view of one article card row once, in the constructor, so that binding code reads
 * ready fields instead of searching the view tree each time a row is rebound.
 */
package app.news.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmebex.news.R;

/**
 * A VIP article card, used by the small card layout (vip_channel_list_adapter_small_layout) and
 * the lead reader row (vip_lead_reader_data). Each layout holds only some of these views; the
 * others stay null.
 */
public final class LeadViewHolder extends RecyclerView.ViewHolder {
    /**
     * These two fields are declared ahead of both layout groups; because either layout may lack
     * their ids, binding code must check them for null like the rest.
     */
    public final TextView headlineView;
    public final View collectionButton;
    // Small card views.
    public final ImageView imageView;
    public final View dividerView;
    public final View dateTimeLayout;
    public final TextView dateView;
    public final View listenButton;
    public final View dotView;
    public final ImageView freeBadge;
    public final ImageView memberFreeBadge;
    public final View itemLayout;
    // Lead reader views.
    public final View topDivider;
    public final TextView categoryView;
    public final ImageView photoView;
    public final ImageView freeTimeBadge;
    public final ImageView memberBadge;
    public final TextView publishTimeView;
    public final View ttsDivider;
    public final View ttsLabel;
    public final View ttsIcon;
    public final View actionButton;

    /**
     * The fields are final and set only here, so a holder stays tied to the layout it was inflated
     * from. The adapter must therefore create each holder from the same layout it will later bind.
     */
    public LeadViewHolder(View itemView) {
        super(itemView);
        headlineView = itemView.findViewById(R.id.list_item_small_headline);
        collectionButton = itemView.findViewById(R.id.list_item_collection);
        imageView = itemView.findViewById(R.id.list_item_small_image);
        dividerView = itemView.findViewById(R.id.line);
        dateTimeLayout = itemView.findViewById(R.id.list_item_small_dateTime);
        dateView = itemView.findViewById(R.id.list_item_small_Date);
        listenButton = itemView.findViewById(R.id.list_item_listen);
        dotView = itemView.findViewById(R.id.dot);
        freeBadge = itemView.findViewById(R.id.iv_new);
        memberFreeBadge = itemView.findViewById(R.id.iv_hot);
        itemLayout = itemView.findViewById(R.id.channel_layout);
        // The lead reader lookups run even for a small card, where they yield null; the small card
        // lookups above likewise yield null inside a lead reader row.
        topDivider = itemView.findViewById(R.id.lead_reader_top_divider);
        categoryView = itemView.findViewById(R.id.lead_reader_category);
        photoView = itemView.findViewById(R.id.lead_reader_image);
        freeTimeBadge = itemView.findViewById(R.id.lead_reader_free_badge);
        memberBadge = itemView.findViewById(R.id.lead_reader_member_badge);
        publishTimeView = itemView.findViewById(R.id.lead_reader_time);
        ttsDivider = itemView.findViewById(R.id.lead_reader_tts_divider);
        ttsLabel = itemView.findViewById(R.id.lead_reader_tts_label);
        ttsIcon = itemView.findViewById(R.id.lead_reader_tts_icon);
        // The actionButton field is found through the lead_reader_layout id, so it refers to
        // whatever view carries that id in the row.
        actionButton = itemView.findViewById(R.id.lead_reader_layout);
    }
}
