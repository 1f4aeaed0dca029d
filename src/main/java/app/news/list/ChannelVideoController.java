/*
 * Sizes video cards, runs a timed fade on a banner image and sets which parts of a video item show
 * for a given channel. computeSizes fills cardHeight and cardWidth from a pixel width and
 * orientation flags, where 2 means landscape. startFadeAnimation puts a fade-in/fade-out set on
 * the image and hands the image, text view and JSON array to BannerAnimationListener.
 * updateVisibility reads only the holder's views, the channel id and NewsGlobals.
 */
package app.news.list;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.e1;

import org.json.JSONArray;

import app.news.holder.VideoItemHolder;
import app.news.util.NewsGlobals;

// Handles fade animations for headline and image views, size calculation for
// cards, and visibility of video items.
public final class ChannelVideoController extends e1 {

    /**
     * Set only by computeSizes, in pixels; every branch multiplies by the same exact factors, so
     * height always equals width.
     */
    public int cardHeight;
    public int cardWidth;
    public final Context context;
    public int count;

    public ChannelVideoController(Context context) {
        this.context = context;
    }

    /**
     * The image fades in over 3000 ms, stays opaque until the fade-out starts at 6000 ms, and is
     * transparent at 8500 ms; the set is built with false so each child keeps its own
     * interpolator.
     */
    public final void startFadeAnimation(ImageView imageView, TextView textView, JSONArray jSONArray) {
        Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(3000L);
        Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setStartOffset(6000L);
        fadeOut.setDuration(2500L);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(fadeIn);
        animationSet.addAnimation(fadeOut);
        animationSet.setRepeatCount(1);
        // Clears any earlier fade set on this image before the new one is attached.
        imageView.clearAnimation();
        imageView.setAnimation(animationSet);
        animationSet.setAnimationListener(new BannerAnimationListener(this, jSONArray, textView, imageView, 0));
    }

    // In either landscape case the cards take half of the width left after a 45dp margin,
    // otherwise the full width left after a 20dp margin; both scaled by 0.667.
    public final void computeSizes(int totalWidth, int orientation, int otherOrientation) {
        Context ctx = this.context;
        if (orientation == 2) {
            float width = totalWidth;
            // Unit 1 is dip; at density 2 with totalWidth 1080, 45dp is 90px, so (1080 - 90) * 0.5
            // * 0.667 = 330.165, truncated to 330.
            cardHeight = (int) ((width - TypedValue.applyDimension(1, 45.0f, ctx.getResources().getDisplayMetrics())) * 0.5 * 0.667);
            this.cardWidth = (int) ((width - TypedValue.applyDimension(1, 45.0f, ctx.getResources().getDisplayMetrics())) * 0.667
                    * 0.5);
            return;
        }
        if (otherOrientation == 2) {
            float width = totalWidth;
            cardHeight = (int) ((width - TypedValue.applyDimension(1, 45.0f, ctx.getResources().getDisplayMetrics())) * 0.5 * 0.667);
            this.cardWidth = (int) ((width - TypedValue.applyDimension(1, 45.0f, ctx.getResources().getDisplayMetrics())) * 0.667
                    * 0.5);
            return;
        }
        float width = totalWidth;
        // Same example in the default branch: 20dp is 40px, so (1080 - 40) * 0.667 = 693.68,
        // giving 693.
        cardHeight = (int) ((width - TypedValue.applyDimension(1, 20.0f, ctx.getResources().getDisplayMetrics())) * 0.667);
        this.cardWidth = (int) ((width - TypedValue.applyDimension(1, 20.0f, ctx.getResources().getDisplayMetrics())) * 0.667);
    }

    /**
     * channelId must be non-null, since equals is called on it; the live branch leaves title and
     * subtitle visibility as it was.
     */
    public final void updateVisibility(VideoItemHolder viewHolder, String channelId) {
        if (channelId.equals(NewsGlobals.liveChannelId)) {
            viewHolder.badgeView.setVisibility(View.GONE);
            // Blinking live indicator
            Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(1000L);
            alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            // -1 is Animation.INFINITE, so the one-second fade to transparent repeats until the
            // indicator's animation is cleared.
            alphaAnimation.setRepeatCount(-1);
            viewHolder.liveIndicator.startAnimation(alphaAnimation);
        } else {
            if (channelId.equals(NewsGlobals.videoChannelType)) {
                viewHolder.titleView.setVisibility(View.GONE);
                viewHolder.subtitleView.setVisibility(View.GONE);
                viewHolder.badgeView.setVisibility(View.GONE);
                return;
            }
            // Orientation comes from the context's current configuration, not from the values
            // passed to computeSizes.
            int orientation = this.context.getResources().getConfiguration().orientation;
            viewHolder.titleView.setVisibility(View.VISIBLE);
            viewHolder.subtitleView.setVisibility(View.VISIBLE);
            viewHolder.badgeView.setVisibility(View.VISIBLE);
            // In landscape nothing further is changed after showing the views.
            if (orientation == 2) {
                return;
            }
        }
    }
}
