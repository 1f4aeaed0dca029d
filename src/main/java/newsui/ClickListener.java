/*
 * Forwards a click on a news row to the adapter's callback, choosing between opening the article
 * and collecting it based on the action code fixed at construction. It passes the row's position
 * and the matching view from the holder's binding.
 */
package newsui;

import app.click.MultiTypeNewsAdapter;
import com.galmebex.news.vip.channel.newyorktimes.model.NewYorkTimesNewsItemListener;

import android.view.View;

/**
 * 點擊事件，依 action 通知 callback 開新聞或收藏
 */

public final class ClickListener implements View.OnClickListener {

    public final MultiTypeNewsAdapter adapterHost;
    public final NewsViewHolder item;
    public final int position;
    public final int action;

    public ClickListener (final MultiTypeNewsAdapter adapter, final NewsViewHolder item, final int position, final int action) {

        this.action = action;
        this.adapterHost = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick (View v) {

        // Only 0 opens the article; every other action value, including negative ones, collects
        // it.
        switch (action) {
            case 0:
                // 開新聞
                ((NewYorkTimesNewsItemListener) adapterHost.callback).onNewsOpen (item.binding.headline, position, false);
                break;

            default:
                // 收藏
                ((NewYorkTimesNewsItemListener) adapterHost.callback).onNewsCollect (item.binding.imgBtnCollect, position);
                break;
        }
    }
}
