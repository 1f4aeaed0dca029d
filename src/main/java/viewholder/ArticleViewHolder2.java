/*
 * Caches the views of one small-layout channel list row, which may hold an article card or an ad,
 * banner, slider, live or headline block. The constructor only hands the item view to
 * RecyclerView.ViewHolder, and every field stays null until other code assigns it. Compared with
 * the large-layout holder it has no head layout, article container, live badge or live dot.
 * Instead it has an image frame, a dot and a related divider.
 */
package viewholder;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a channel list in the small layout (view type 1 of ChannelListAdapter): an article
 * card, or one of the blocks between them (ad, banners, sliders, live video, headline block).
 */
public final class ArticleViewHolder2 extends RecyclerView.ViewHolder {
    public View rootLayout;
    public View choiceLayout;
    public TextView choiceTitleText;
    public View sliderMoreButton;
    public ImageView choiceImage;
    public RelativeLayout adLayout;
    public View articleLayout;
    public RelativeLayout imageFrame;
    public ImageView articleImage;
    public ImageView videoIcon;
    public TextView sourceText;
    public TextView headlineText;
    public View dot;
    public TextView dateText;
    public View ttsButton;
    public View relatedButton;
    public View infoLayout;
    public ImageView memberBadge;
    public View bannerLayout;
    public ImageView bannerImage;
    public View focusBannerLayout;
    public ImageView focusBannerImage;
    public View sportsBannerLayout;
    public ImageView sportsBannerImage;
    public View hotTopicLayout;
    public RecyclerView hotTopicList;
    public RecyclerView keywordList;
    public View sliderLayout;
    public RecyclerView sliderList;
    public TextView sliderTitleText;
    public View vipLayout;
    public View buttonsLayout;
    public TextView vipText;
    public ImageView durationIcon;
    public TextView durationText;
    public ImageView statusIcon;
    public View relatedDivider;
    public View liveLayout;
    public WebView liveWebView;
    public TextView liveTitleText;
    public TextView liveTimeText;

    /**
     * Nothing is looked up here; the creator fills the public fields before the row is bound.
     */
    public ArticleViewHolder2(View itemView) {
        super(itemView);
    }
}
