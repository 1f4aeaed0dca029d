/*
 * Drives a rotating headline banner for two adapters: a ChannelListAdapter for kind 0 and a
 * HomeFeedAdapter for any other kind. When an animation starts, the listener advances a position
 * counter kept on the adapter and shows that item's headline; for HomeFeedAdapter it also loads
 * the item's image. When the animation ends, it passes the same views and list back to the
 * adapter's fade method. Because the counter lives on the adapter, every listener built for that
 * adapter shares it.
 */
package app.news.list;

import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import app.feed2.HomeFeedAdapter;
import app.news.util.CropTransformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BannerAnimationListener
        implements Animation.AnimationListener {

    public final int kind;
    public final RecyclerView.Adapter owner;
    /**
     * Banner items. Each may carry entity.headline and photoList or mediaList arrays.
     */
    public final JSONArray items;
    public final TextView headlineView;
    public final ImageView imageView;

    public BannerAnimationListener(RecyclerView.Adapter owner, JSONArray items, TextView headlineView, ImageView imageView, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.items = items;
        this.headlineView = headlineView;
        this.imageView = imageView;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        switch (kind) {
            case 0: {
                TextView headlineView = this.headlineView;
                JSONArray items = this.items;
                ChannelListAdapter channelListAdapter = (ChannelListAdapter) owner;
                try {
                    // Advance to the next banner item, wrapping around at the end.
                    if (channelListAdapter.scrollPosition >= items.length() - 1) {
                        channelListAdapter.scrollPosition = 0;
                    } else {
                        channelListAdapter.scrollPosition++;
                    }
                    // With three items, the position runs 1, 2, 0, 1 across successive starts.
                    // With an empty array the bound is -1, so the test is always true, the
                    // position is set to 0, and this lookup throws JSONException, which is logged
                    // and ends the call.
                    if (items.getJSONObject(channelListAdapter.scrollPosition).has("entity")) {
                        JSONObject object = items.getJSONObject(channelListAdapter.scrollPosition);
                        // Items without an entity keep the previous headline. After each new
                        // headline, applyTitleSize is given the view and "choice".
                        headlineView.setText(object.getJSONObject("entity").getString("headline"));
                        channelListAdapter.applyTitleSize(headlineView, "choice");
                    }
                    if ((!items.getJSONObject(channelListAdapter.scrollPosition).has("photoList") || items.getJSONObject(channelListAdapter.scrollPosition).getJSONArray("photoList").length() == 0)
                            && (!items.getJSONObject(channelListAdapter.scrollPosition).has("mediaList") || items.getJSONObject(channelListAdapter.scrollPosition).getJSONArray("mediaList").length() == 0)
                            && !items.getJSONObject(channelListAdapter.scrollPosition).has("photoList")) {
                        items.getJSONObject(channelListAdapter.scrollPosition).has("mediaList");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }
            default: {
                TextView headlineView = this.headlineView;
                JSONArray items = this.items;
                HomeFeedAdapter homeFeedAdapter = (HomeFeedAdapter) owner;
                try {
                    // Advance to the next banner item, wrapping around at the end.
                    if (homeFeedAdapter.pageIndex >= items.length() - 1) {
                        homeFeedAdapter.pageIndex = 0;
                    } else {
                        homeFeedAdapter.pageIndex++;
                    }
                    if (items.getJSONObject(homeFeedAdapter.pageIndex).has("entity")) {
                        JSONObject object = items.getJSONObject(homeFeedAdapter.pageIndex);
                        headlineView.setText(object.getJSONObject("entity").getString("headline"));
                        homeFeedAdapter.applyTitleTextSize(headlineView, "choice");
                    }
                    // The image source is picked in order: the first photoList entry's fileName
                    // when photoList is non-empty, otherwise the first mediaList entry's cover
                    // when mediaList is non-empty. If neither key exists, the image is cleared. If
                    // a key exists but its array is empty, the previous image stays.
                    if (!items.getJSONObject(homeFeedAdapter.pageIndex).has("photoList") || items.getJSONObject(homeFeedAdapter.pageIndex).getJSONArray("photoList").length() == 0) {
                        if (!items.getJSONObject(homeFeedAdapter.pageIndex).has("mediaList") || items.getJSONObject(homeFeedAdapter.pageIndex).getJSONArray("mediaList").length() == 0) {
                            if (!items.getJSONObject(homeFeedAdapter.pageIndex).has("photoList") && !items.getJSONObject(homeFeedAdapter.pageIndex).has("mediaList")) {
                                imageView.setImageDrawable(null);
                            }
                            return;
                        }
                        // fit() makes Picasso wait until the ImageView has a measured size and
                        // scale the image to it, after CropTransformation is applied.
                        Picasso.get().load(items.getJSONObject(homeFeedAdapter.pageIndex).getJSONArray("mediaList").getJSONObject(0).getString("cover")).transform(new CropTransformation()).fit().into(imageView);
                        return;
                    }
                    Picasso.get().load(items.getJSONObject(homeFeedAdapter.pageIndex).getJSONArray("photoList").getJSONObject(0).getString("fileName")).transform(new CropTransformation()).fit().into(imageView);
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    /**
     * Passes the image view, headline view and item list back to the adapter, so the adapter's
     * fade method decides what runs next.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (kind) {
            case 0:
                ((ChannelListAdapter) owner).startFadeAnimation(imageView, headlineView, items);
                return;
            default:
                ((HomeFeedAdapter) owner).fadeInOutHint(imageView, headlineView, items);
                return;
        }
    }

    private void onAnimationHold(Animation animation) {
    }

    private void onAnimationReset(Animation animation) {
    }
}
