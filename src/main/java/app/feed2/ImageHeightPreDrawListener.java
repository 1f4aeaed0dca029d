/*
 * Sizes a feed card's image once its width is known, setting its height to two thirds of that
 * width just before the first draw. The mode picks the view holder class the stored holder is cast
 * to, so the mode must match the holder passed in or a ClassCastException follows. The listener
 * unregisters itself before resizing, so each registration adjusts the height once.
 */
package app.feed2;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import app.news.video.ArticleViewHolder3;
import app.news.video.BannerViewHolder;
import app.news.video.CardViewHolder;
import app.news.video.CardViewHolder2;
import app.news.video.ChannelViewHolder;

public final class ImageHeightPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    // Selects which view holder type the listener sizes.
    public final int mode;
    /**
     * Cast according to mode in onPreDraw; each supported holder type exposes an imageView.
     */
    public final RecyclerView.ViewHolder holder;

    public ImageHeightPreDrawListener(RecyclerView.ViewHolder viewHolder, int mode) {
        this.mode = mode;
        this.holder = viewHolder;
    }

    @Override
    public final boolean onPreDraw() {
        switch (this.mode) {
            case 0: {
                CardViewHolder cardViewHolder = (CardViewHolder) this.holder;
                // Removing the listener first makes this one-shot; if it stayed attached, the
                // resize would run again on every pre-draw.
                cardViewHolder.imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                ViewGroup.LayoutParams layoutParams = cardViewHolder.imageView.getLayoutParams();
                // Multiplying before dividing keeps integer precision: width 300 gives 600 / 3 =
                // 200, and width 100 gives 66.
                layoutParams.height = (cardViewHolder.imageView.getWidth() * 2) / 3;
                cardViewHolder.imageView.setLayoutParams(layoutParams);
                break;
            }
            case 1: {
                ChannelViewHolder channelViewHolder = (ChannelViewHolder) this.holder;
                channelViewHolder.imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                ViewGroup.LayoutParams layoutParams = channelViewHolder.imageView.getLayoutParams();
                // Channel cards add 20 pixels on top of the two-thirds height; for example, width
                // 300 gives 220.
                layoutParams.height = ((channelViewHolder.imageView.getWidth() * 2) / 3) + 20;
                channelViewHolder.imageView.setLayoutParams(layoutParams);
                break;
            }
            case 2: {
                ArticleViewHolder3 articleViewHolder3 = (ArticleViewHolder3) this.holder;
                articleViewHolder3.imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                ViewGroup.LayoutParams layoutParams = articleViewHolder3.imageView.getLayoutParams();
                layoutParams.height = (articleViewHolder3.imageView.getWidth() * 2) / 3;
                articleViewHolder3.imageView.setLayoutParams(layoutParams);
                break;
            }
            case 3: {
                CardViewHolder2 cardViewHolder2 = (CardViewHolder2) this.holder;
                cardViewHolder2.imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                ViewGroup.LayoutParams layoutParams = cardViewHolder2.imageView.getLayoutParams();
                layoutParams.height = (cardViewHolder2.imageView.getWidth() * 2) / 3;
                cardViewHolder2.imageView.setLayoutParams(layoutParams);
                break;
            }
            // Any mode other than 0 to 3 assumes a BannerViewHolder.
            default: {
                BannerViewHolder bannerViewHolder = (BannerViewHolder) this.holder;
                bannerViewHolder.imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                ViewGroup.LayoutParams layoutParams = bannerViewHolder.imageView.getLayoutParams();
                layoutParams.height = (bannerViewHolder.imageView.getWidth() * 2) / 3;
                bannerViewHolder.imageView.setLayoutParams(layoutParams);
                break;
            }
        }
        // Returning true lets the current draw go ahead; the new height takes effect through the
        // layout request from setLayoutParams.
        return true;
    }
}
