/*
 * Opens a pod-list article when its banner is tapped; every mode value takes the same path. The
 * item at the fixed position is read from the adapter's value array and marked read on the title
 * through SortAndPodAdapter.applyReadFormat. It is then opened through the adapter's tabs object
 * with its memberOnly flag, its articleId as text, the position, the whole array and the source
 * pod.
 */
package app.feed3;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;

import app.feed2.HomeFeedAdapter;
import app.news.video.BannerViewHolder;
import app.sort.SortAndPodAdapter;

public final class PodClickListener implements View.OnClickListener {
    public final int position;
    public final SortAndPodAdapter adapter;
    public final BannerViewHolder holder;
    /**
     * Kept for the dispatch in onClick, but 0, 1 and all other values behave alike.
     */
    public final int mode;

    public PodClickListener(SortAndPodAdapter adapter, BannerViewHolder holder, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: articleClick();break;
            case 1: articleClick();break;
            default: articleClick();break;
        }

    }


    private void articleClick() {
        final SortAndPodAdapter adapter = this.adapter;
        try {
            // Read marking comes first and shares one try with opening, so a JSON error in either
            // step skips the open and is only logged.
            SortAndPodAdapter.applyReadFormat(adapter, this.holder.titleView, ((JSONArray) adapter.getValue()).getJSONObject(this.position));
            ((HomeFeedAdapter) adapter.getTabs()).openArticleWithTts(((JSONArray) adapter.getValue()).getJSONObject(this.position).getJSONObject("info").getInt("memberOnly"),
                    String.valueOf(((JSONArray) adapter.getValue()).getJSONObject(this.position).getJSONObject("info").getInt("articleId")), this.position, (JSONArray) adapter.getValue(), "pod");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

}
