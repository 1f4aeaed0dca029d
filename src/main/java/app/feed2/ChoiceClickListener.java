/*
 * Taps on a VoteItem's buttons: mode 0 passes the holder's upButton and false to
 * HomeFeedAdapter.highlightIfRead, then opens index 0 of the adapter's extraArray. Every other
 * mode passes downButton and true, then opens index 1.
 */
package app.feed2;

import android.view.View;

import app.click.VoteItem;

import org.json.JSONException;
import org.json.JSONObject;

// 選項監聽
public final class ChoiceClickListener implements View.OnClickListener {
    public final int mode;
    public final JSONObject article;
    public final VoteItem choice;
    public final HomeFeedAdapter presenter;
    // 建構
    public ChoiceClickListener(HomeFeedAdapter presenter, VoteItem header, JSONObject item, int idx) {
        this.mode = idx;
        this.presenter = presenter;
        this.choice = header;
        this.article = item;
    }
    // 選項 -> 文章
    @Override
    public void onClick(View v) {
        // A JSONException from highlighting is caught, so openArticle still runs in both branches.
        switch (mode) {
            default:
                try {
                    presenter.highlightIfRead(choice.holder.downButton, article, true);
                } catch (JSONException e) {
                    e.toString();
                }
                presenter.openArticle(presenter.extraArray, 1);
                break;
            case 0:
                try {
                    presenter.highlightIfRead(choice.holder.upButton, article,false);
                } catch (JSONException e) {
                    e.toString();
                }
                presenter.openArticle(presenter.extraArray, 0);
                break;
        }
    }
}
