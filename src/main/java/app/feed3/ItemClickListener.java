/*
 * Opens a destination for one row of a VipChannelAdapter list, and the kind given at construction
 * picks which one. Kind 0 reads the row's "author" object and passes its author_id and author_name
 * to MainActivity's author page. Any other kind reads the row's "info" object and passes its
 * memberOnly value and articleId string, along with the position and the whole items array, to the
 * tracker's openArticle.
 */
package app.feed3;

import android.view.View;

import com.galmebex.news.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class ItemClickListener implements View.OnClickListener {
    // 0 opens the author page, anything else opens the article
    public final int kind;
    public final VipChannelAdapter state;
    public final int position;

    public ItemClickListener(VipChannelAdapter obj, int pos, int kind) {
        this.kind = kind;
        this.state = obj;
        this.position = pos;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                int pos = position;
                VipChannelAdapter adapter = state;

                try {
                    // A context that is not a MainActivity or a missing author key is caught by
                    // the general Exception handler below, and the click does nothing.
                    MainActivity mainActivity = (MainActivity) adapter.context;
                    JSONObject authorObj = adapter.items.getJSONObject(pos).getJSONObject("author");
                    mainActivity.openAuthor(
                            authorObj.getInt("author_id"),
                            adapter.items.getJSONObject(pos).getJSONObject("author").getString("author_name"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                int pos2 = position;
                VipChannelAdapter adapter2 = state;

                // Only JSONException is caught here, so any other runtime exception from the
                // tracker propagates to the caller.
                try {
                    JSONObject info = adapter2.items.getJSONObject(pos2).getJSONObject("info");
                    adapter2.tracker.openArticle(
                            info.getInt("memberOnly"),
                            String.valueOf(adapter2.items.getJSONObject(pos2).getJSONObject("info").getInt("articleId")),
                            position, adapter2.items, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
