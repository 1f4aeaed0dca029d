/*
 * Handles a tap on an article row's selection control in ChannelListAdapter. A logged-out user is
 * sent to openMemberLogin. Otherwise the current item's link is read and passed with the holder to
 * owner.toggleItemSelection. The kind value picks a branch, and both branches run the same steps.
 */
package app.news.list;

import android.view.View;

import com.galmebex.news.MainActivity;

import viewholder.ArticleHolder;
import app.news.util.NewsGlobals;

public final class ArticleClickListener3
        implements View.OnClickListener {

    public final int kind;
    public final ChannelListAdapter owner;
    public final ArticleHolder holder;

    public ArticleClickListener3(ChannelListAdapter owner, ArticleHolder holder, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        ChannelListAdapter owner;
        String string;
        switch (kind) {
            case 0:
                owner = this.owner;
                try {
                    // Logged-out users get the member list instead of the toggle. If opening it
                    // throws, the click ends there.
                    if (!NewsGlobals.isLoggedIn) {
                        ((MainActivity) owner.context).openMemberLogin();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // The link defaults to an empty string. An item with no info object or no url key,
                // or one whose lookup throws, still reaches toggleItemSelection with "".
                string = "";
                try {
                    // currentItem is read from the adapter when the click happens, not stored in
                    // this listener, so the link belongs to whatever item the adapter holds at
                    // that moment.
                    if (owner.currentItem.has("info") && owner.currentItem.getJSONObject("info").has("url")) {
                        string = owner.currentItem.getJSONObject("info").getString("url");
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                owner.toggleItemSelection(holder, string);
                return;
            default:
                owner = this.owner;
                try {
                    if (!NewsGlobals.isLoggedIn) {
                        ((MainActivity) owner.context).openMemberLogin();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                string = "";
                try {
                    if (owner.currentItem.has("info") && owner.currentItem.getJSONObject("info").has("url")) {
                        string = owner.currentItem.getJSONObject("info").getString("url");
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                owner.toggleItemSelection(holder, string);
                return;
        }
    }
}
