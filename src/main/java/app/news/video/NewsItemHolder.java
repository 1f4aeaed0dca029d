/*
 * RecyclerView view holder for a news list row that looks up its child views once in the
 * constructor and keeps them in final fields for binding. One layout carries several forms of row:
 * a headline block, a banner ad slot, a plain item with category, headline, date and listen and
 * collection buttons, an election banner and slider, and four newsroom tag images. findViewById
 * returns null for an id absent from the inflated layout, so a field may be null and callers
 * should check before use.
 */
package app.news.video;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galmebex.news.R;

public final class NewsItemHolder extends RecyclerView.ViewHolder {

  public final CardView channelCard;
  public final ImageView noneCategoryImage;
  public final RelativeLayout headlineLayout;
  public final TextView headlineTitle;
  public final ImageView headlineIcon;
  public final ImageView headlineBackground;
  public final RelativeLayout bannerAdLayout;
  public final LinearLayout listItemNone;
  public final ImageView listItemNoneImage;
  public final TextView listItemNoneCategory;
  public final TextView listItemNoneHeadline;
  public final RelativeLayout listItemNoneDateTime;
  public final TextView listItemNoneDate;
  public final ImageButton listenButton;
  public final TextView dot;
  public final ImageButton collectionButton;
  public final RelativeLayout electionBannerLayout;
  public final ImageView electionBannerImage;
  public final  RelativeLayout electionSliderLayout;
  public final ImageView tagRaise;
  public final ImageView tagVoting;
  public final ImageView tagEnd;
  public final ImageView tagResults;

  public NewsItemHolder(View itemView) {
    super(itemView);
    // Every final field must be assigned exactly once here; each lookup's type comes from the
    // field it is assigned to.
    channelCard = itemView.findViewById(R.id.channel_cardView);
    noneCategoryImage = itemView.findViewById(R.id.list_item_none_category_img);
    headlineLayout = itemView.findViewById(R.id.headlineLayout);
    headlineTitle = itemView.findViewById(R.id.headline_title);
    headlineIcon = itemView.findViewById(R.id.headline_icon);
    headlineBackground = itemView.findViewById(R.id.headline_background);
    bannerAdLayout = itemView.findViewById(R.id.banner_adLayout);
    listItemNone = itemView.findViewById(R.id.list_item_none);
    listItemNoneImage = itemView.findViewById(R.id.list_item_none_image);
    RelativeLayout listItemNoneDataLayout = itemView.findViewById(R.id.list_item_headlineLayout);
    listItemNoneCategory = itemView.findViewById(R.id.list_item_none_category);
    listItemNoneHeadline = itemView.findViewById(R.id.list_item_none_headline);
    listItemNoneDateTime = itemView.findViewById(R.id.list_item_none_dateTime);
    listItemNoneDate = itemView.findViewById(R.id.list_item_none_Date);
    listenButton = itemView.findViewById(R.id.list_item_listen);
    dot = itemView.findViewById(R.id.dot);
    collectionButton = itemView.findViewById(R.id.list_item_collection);
    electionBannerLayout = itemView.findViewById(R.id.election_bannerLayout);
    electionBannerImage = itemView.findViewById(R.id.election_bannerImage);
    electionSliderLayout = itemView.findViewById(R.id.election_slider_layout);
    RecyclerView electionSliderView = itemView.findViewById(R.id.election_sliderView);
    TextView electionTitle = itemView.findViewById(R.id.election_title);
    ImageView electionLeftShadow = itemView.findViewById(R.id.election_left_shadow);
    ImageView electionRightShadow = itemView.findViewById(R.id.election_right_shadow);
    // The four newsroom tags are separate views, so each can be shown or hidden independently.
    tagRaise = itemView.findViewById(R.id.tag_newsroom_raise);
    tagVoting = itemView.findViewById(R.id.tag_newsroom_voting);
    tagEnd = itemView.findViewById(R.id.tag_newsroom_end);
    tagResults = itemView.findViewById(R.id.tag_newsroom_results);
  }
}
