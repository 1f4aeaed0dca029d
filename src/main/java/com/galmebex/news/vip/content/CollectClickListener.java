/*
 * Toggles whether the current primary fragment's article is in the VIP collection when the collect
 * button is tapped. It first logs a save-article event on that fragment, then checks the local
 * collection store. A collected article is reported to the remote collection with false, the
 * button is deselected and the local entry is removed. An uncollected article is reported with
 * true, the button is selected, and the article's JSON is stored locally with an added
 * "udnMobileType" of "news".
 */
package com.galmebex.news.vip.content;

import android.view.View;

import app.news.store.NewsDatabase;
import app.news.util.NewsGlobals;

import com.galmebex.news.content.util.ArticleResult;

import org.json.JSONException;
import org.json.JSONObject;

public final class CollectClickListener implements View.OnClickListener {
    public final VipContentActivity activity;

    public CollectClickListener(VipContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VipContentActivity activity = this.activity;
        ArticleResult article;

        // Nothing happens unless the adapter has a primary fragment whose article and info are
        // both present.
        if (activity.contentAdapter != null &&
                activity.contentAdapter.getPrimaryFragment() != null) {
            activity.contentAdapter.getPrimaryFragment().sendSaveArticleEvent(false);
            article = activity.contentAdapter.getPrimaryFragment().article;

            if (article != null && article.getInfo() != null) {
                NewsDatabase collectionStore = activity.collectionStore;

                // With a null collection store neither branch runs, so the button state is left as
                // it was.
                if (collectionStore != null &&
                        collectionStore.isVipCollected(
                                String.valueOf(article.getInfo().getArticleId()))) {
                    // An exception from the remote call is only printed, so the button and the
                    // local store are updated regardless.
                    try {
                        NewsGlobals.saveCollectionItem(
                                activity,
                                "8799",
                                String.valueOf(article.getInfo().getArticleId()),
                                String.valueOf(article.getInfo().getUrl()),
                                false
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    activity.loveButton.setSelected(false);
                    collectionStore.removeVipCollection(
                            String.valueOf(article.getInfo().getArticleId()));
                } else {
                    collectionStore = activity.collectionStore;

                    if (collectionStore != null &&
                            !collectionStore.isVipCollected(
                                    String.valueOf(article.getInfo().getArticleId()))) {
                        try {
                            NewsGlobals.saveCollectionItem(
                                    activity,
                                    "8799",
                                    String.valueOf(article.getInfo().getArticleId()),
                                    String.valueOf(article.getInfo().getUrl()),
                                    true
                            );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        activity.loveButton.setSelected(true);
                        try {
                            // The article is turned into a JSON string and parsed again so the
                            // extra key can be added. A JSONException skips the local save, even
                            // though the button already shows selected.
                            String dbData = ArticleResult.getJSONObject(article);
                            JSONObject jsonObject = new JSONObject(dbData);

                            jsonObject.put("udnMobileType", "news");
                            collectionStore.saveVipCollection(
                                    String.valueOf(article.getInfo().getArticleId()),
                                    activity.udnMobileType,
                                    jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        "search".equals(activity.channelCode);
                    }
                }
            }
        }
    }
}
