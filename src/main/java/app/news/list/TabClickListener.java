/*
 * Handles taps on tab controls of the channel list. Action 0 finds two tab indices in the cached
 * channel list and asks the ChannelMainFragment shown in the main layout to scroll to them; any
 * other action records a home-open event through the adapter.
 */
package app.news.list;

import android.view.View;

import app.news.util.NewsGlobals;

import com.galmebex.news.MainActivity;
import com.galmebex.news.R;

import org.json.JSONException;

public final class TabClickListener implements View.OnClickListener {
    public final int action;

    public final ChannelListAdapter adapter;

    public TabClickListener(ChannelListAdapter adapter, int action) {
        this.action = action;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        ChannelListAdapter channelListAdapter;
        if (i == 0) {
            channelListAdapter = this.adapter;
            if (NewsGlobals.cachedArticleList != null) {
                int i2 = 0;
                i = 0;
                int topicIndex = 0;
                // Finds the index whose code is "topic" and the index whose code equals
                // appVersionName; later matches overwrite earlier ones, both default to 0, and
                // rows that fail to parse are skipped.
                while (i < NewsGlobals.cachedArticleList.length()) {
                    try {
                        if (NewsGlobals.cachedArticleList.getJSONObject(i).getString("code").equals("topic")) {
                            topicIndex = i;
                        } else if (NewsGlobals.cachedArticleList.getJSONObject(i).getString("code").equals(NewsGlobals.appVersionName)) {
                            i2 = i;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    i++;
                }
                MainActivity mainActivity = (MainActivity) channelListAdapter.context;
                // Nothing scrolls if the main layout holds another fragment.
                if ((mainActivity.getSupportFragmentManager().findFragmentById(R.id.mainLayout) instanceof ChannelMainFragment)) {
                    ((ChannelMainFragment) mainActivity.getSupportFragmentManager().findFragmentById(R.id.mainLayout)).scrollTabsDelayed(topicIndex, i2);
                }
            }
        } else if (i == 1) {
            channelListAdapter = this.adapter;
            channelListAdapter.trackHomeOpen();
        } else {
            channelListAdapter = this.adapter;
            channelListAdapter.trackHomeOpen();
        }
    }
}
