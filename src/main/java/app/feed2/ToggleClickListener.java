/*
 * Handles two controls on a list row. Type 0 expands or collapses the row's container and records
 * expanded rows in adapter.expandedPositions under keys such as pos3. Every other type first
 * checks access through NewsGlobals. It shows one of three alert strings and returns when
 * checkAccessLevel equals STATUS_ALLOWED, STATUS_MEMBER_LOGIN or STATUS_SUBSCRIBE. Otherwise it
 * sends a pod click event and passes the row's enclosure URL to selectItemInChannel on the
 * application.
 */
package app.feed2;

import android.view.View;

import app.news.util.NewsGlobals;
import app.news.video.ListItemHolder;

import com.galmebex.news.R;
import com.galmebex.news.UdnNewsApplication;

import java.util.HashMap;

import org.json.JSONException;

public final class ToggleClickListener implements View.OnClickListener {
    // Selects which view of the row this listener was attached to
    public final int type;
    public final ListItemHolder holder;
    public final HomeFeedAdapter adapter;

    public ToggleClickListener(HomeFeedAdapter adapter, ListItemHolder holder, int type) {
        this.type = type;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        switch(this.type) {
            case 0: {
                HomeFeedAdapter adapter = this.adapter;
                HashMap expandedPositions = adapter.expandedPositions;
                ListItemHolder holder = this.holder;
                // Presence of the key, not its value, decides the state. A collapsed row at
                // adapter position 3 becomes visible (0 is VISIBLE), switches to the up icon and
                // stores pos3 mapped to 3. Tapping again sets GONE (8), shows the down icon and
                // removes the key.
                if(expandedPositions.get("pos" + holder.getAdapterPosition()) != null) {
                    holder.container.setVisibility(8);
                    holder.icon.setImageResource(R.mipmap.icon_f_down_m);
                    expandedPositions.remove("pos" + holder.getAdapterPosition());
                }
                else {
                    holder.container.setVisibility(0);
                    holder.icon.setImageResource(R.mipmap.icon_f_up_m);
                    expandedPositions.put("pos" + holder.getAdapterPosition(), holder.getAdapterPosition());
                }

                break;
            }
            default: {
                ListItemHolder holder = this.holder;
                boolean memberRequired = NewsGlobals.isMemberRequired;
                HomeFeedAdapter adapter = this.adapter;
                try {
                    // Each check calls checkAccessLevel again with the same arguments. The alerts
                    // apply only while member access is not required, so when isMemberRequired is
                    // true all three checks are skipped.
                    if(!memberRequired && NewsGlobals.checkAccessLevel(NewsGlobals.pageIndex, adapter.fragment, "article", "0", "0") == NewsGlobals.STATUS_ALLOWED) {
                        adapter.showInfoDialog(adapter.fragment.getString(R.string.alert_text1));
                        return;
                    }

                    if(!NewsGlobals.isMemberRequired && NewsGlobals.checkAccessLevel(NewsGlobals.pageIndex, adapter.fragment, "article", "0", "0") == NewsGlobals.STATUS_MEMBER_LOGIN) {
                        adapter.showInfoDialog(adapter.fragment.getString(R.string.alert_text2));
                        return;
                    }

                    if(!NewsGlobals.isMemberRequired && NewsGlobals.checkAccessLevel(NewsGlobals.pageIndex, adapter.fragment, "article", "0", "0") == NewsGlobals.STATUS_SUBSCRIBE) {
                        adapter.showInfoDialog(adapter.fragment.getString(R.string.alert_text3));
                        return;
                    }

                    holder.getAdapterPosition();
                    // The click event is sent before the enclosure lookup. A missing enclosure, $
                    // or url key then throws a JSONException after the event has gone out; the
                    // exception is printed and nothing is selected.
                    adapter.sendClickEvent("pod", "", adapter.items, holder.getAdapterPosition());
                    ((UdnNewsApplication)adapter.fragment.getApplicationContext()).selectItemInChannel(adapter.channelCode, String.valueOf(adapter.items.getJSONObject(holder.getAdapterPosition()).getJSONObject("enclosure").getJSONObject("$").getString("url")));
                    return;
                }
                catch(JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
