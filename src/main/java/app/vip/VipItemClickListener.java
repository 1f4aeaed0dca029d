/*
 * Click handler for rows of the VIP content list, reading the row's JSON from the adapter's items
 * at the position fixed at construction. Kind 0 logs a share click on the primary fragment, if one
 * is present, and opens the system share chooser with the row's share_link. Any other kind passes
 * the title, category, article id and URL to the activity's shareArticle. The adapter's callback
 * must be a VipContentActivity and its items a JSONArray; otherwise the cast fails inside the try
 * and the tap is only logged.
 */
package app.vip;

import app.click.MultiTypeNewsAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galmebex.news.vip.content.VipContentActivity;

import org.json.JSONArray;

public final class VipItemClickListener implements View.OnClickListener {
    public final int kind;
    public final MultiTypeNewsAdapter adapter;
    public final int position;

    public VipItemClickListener(MultiTypeNewsAdapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // position is captured when the listener is made but indexes items as they stand
                // at click time; an index past the end throws and is logged.
                final int position = this.position;
                final MultiTypeNewsAdapter adapter = this.adapter;
                try {
                    VipContentActivity act = (VipContentActivity) adapter.callback;
                    if (act.contentAdapter != null && act.contentAdapter.getPrimaryFragment() != null) {
                        act.contentAdapter.getPrimaryFragment().sendShareClickEvent("history_share_now");
                    }
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    // Add data to the intent, the receiving app will decide what to do with it.
                    intent.putExtra(Intent.EXTRA_SUBJECT, ((JSONArray) adapter.items).getJSONObject(position).getString
                            ("share_link"));
                    // share_link fills both the subject and the body, so apps that read either one
                    // get the link.
                    intent.putExtra(Intent.EXTRA_TEXT, ((JSONArray) adapter.items).getJSONObject(position).getString
                            ("share_link"));
                    ((Context) adapter.callback).startActivity(Intent.createChooser(intent, "選擇分享方式"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                final int position2 = this.position;
                final MultiTypeNewsAdapter adapter2 = this.adapter;
                try {
                    VipContentActivity activity = (VipContentActivity) adapter2.callback;
                    activity.shareArticle(((JSONArray) adapter2.items).getJSONObject(position2)
                                    .getString("art_title"),
                            ((JSONArray) adapter2.items).getJSONObject(position2).getString("cate_id"),
                            ((JSONArray) adapter2.items).getJSONObject(position2).getString("art_id"),
                            ((JSONArray) adapter2.items).getJSONObject(position2).getString("art_url"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }
}
