/*
 * Caches the views of one large-layout channel list row. Because one holder type serves article
 * cards as well as the ad, banner, slider, live and headline blocks, its fields cover all of those
 * layouts, and which of them matter depends on the row being bound. The constructor only hands the
 * item view to RecyclerView.ViewHolder, so every field stays null until other code assigns it.
 */
package viewholder;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a channel list in the large layout (view type 0 of ChannelListAdapter): an article
 * card, or one of the blocks between them (ad, banners, sliders, live video, headline block).
 */
public final class ArticleViewHolder extends RecyclerView.ViewHolder {
    public View rootLayout;
    public View headLayout;
    public View choiceLayout;
    public TextView choiceTitleText;
    public View sliderMoreButton;
    public ImageView choiceImage;
    public RelativeLayout adLayout;
    public View articleContainer;
    public View articleLayout;
    public RelativeLayout videoFrame;
    public ImageView articleImage;
    public ImageView videoIcon;
    public TextView sourceText;
    public TextView headlineText;
    public TextView dateText;
    public View ttsButton;
    public View relatedButton;
    public View infoLayout;
    public ImageView memberBadge;
    public View liveBadge;
    public View liveDot;
    public View bannerLayout;
    public ImageView bannerImage;
    public View focusBannerLayout;
    public ImageView focusBannerImage;
    public View sportsBannerLayout;
    public ImageView sportsBannerImage;
    public View hotTopicLayout;
    /**
     * The row nests two RecyclerViews of its own, for hot topics and keywords, each needing its
     * own adapter when bound.
     */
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
    public View sourceDivider;
    public View liveLayout;
    public WebView liveWebView;
    public TextView liveTitleText;
    public TextView liveTimeText;

    /**
     * Field assignment is left to the creator; reading a field that was never set gives null.
     */
    public ArticleViewHolder(View itemView) {
        super(itemView);
    }
}
