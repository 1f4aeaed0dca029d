/*
 * Handles the favorite control on a channel row. After confirming NewsGlobals.isLoggedIn, or
 * otherwise calling openMemberLogin and stopping, it reads info.url from adapter.config and passes
 * it with the holder to adapter.onFavoriteClick. Every type value takes the same path.
 */
package app.feed2;

import android.view.View;

import app.news.util.NewsGlobals;
import app.news.video.ChannelViewHolder;

import com.galmebex.news.MainActivity;

public final class LinkClickListener implements View.OnClickListener {
    // Selects which view of the row this listener was attached to
    public final int type;
    public final HomeFeedAdapter adapter;
    /**
     * Passed unchanged to onFavoriteClick along with the URL.
     */
    public final ChannelViewHolder holder;

    public LinkClickListener(HomeFeedAdapter adapter, ChannelViewHolder holder, int type) {
        this.type = type;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        HomeFeedAdapter adapter;
        switch(this.type) {
            case 0: {
                adapter = this.adapter;
                String url = "";
                try {
                    // Logged-out users see the member list and onFavoriteClick is not called. A
                    // failed cast only prints the exception and the click ends there.
                    if(!NewsGlobals.isLoggedIn) {
                        ((MainActivity)adapter.fragment).openMemberLogin();
                        return;
                    }
                }
                catch(Exception e) {
                    e.printStackTrace();
                    return;
                }

                try {
                    // When info or info.url is missing, url stays an empty string. A lookup
                    // failure is printed, and onFavoriteClick is still called with whatever url
                    // holds at that point.
                    if(adapter.config.has("info") && adapter.config.getJSONObject("info").has("url")) {
                        url = adapter.config.getJSONObject("info").getString("url");
                    }
                }
                catch(Exception e) {
                    e.printStackTrace();
                }

                adapter.onFavoriteClick(url, this.holder);
                break;
            }
            // Same steps as type 0: login check, then info.url, then onFavoriteClick.
            default: {
                adapter = this.adapter;
                String url = "";
                try {
                    if(!NewsGlobals.isLoggedIn) {
                        ((MainActivity)adapter.fragment).openMemberLogin();
                        return;
                    }
                }
                catch(Exception e) {
                    e.printStackTrace();
                    return;
                }

                try {
                    if(adapter.config.has("info") && adapter.config.getJSONObject("info").has("url")) {
                        url = adapter.config.getJSONObject("info").getString("url");
                    }
                }
                catch(Exception e) {
                    e.printStackTrace();
                }

                adapter.onFavoriteClick(url, this.holder);
                break;
            }
        }
    }
}
