/*
 * Reacts to a completed in-app purchase for the article shown in VipContentFragment. It first
 * starts an auth recheck. It then looks up the bought product among NewsGlobals.pendingTtsItems by
 * store id. If both the product and the article are present, it sends a purchase order event with
 * the product's price and the article's ids, headline, categories, date, reporter and member-only
 * value. onDone and onResult do nothing.
 */
package com.galmebex.news.vip.content;

import android.os.AsyncTask;

import app.analytics.AnalyticsTracker;
import app.analytics.EventAction;
import app.analytics.FaiEventParameters;
import app.analytics.NewsArticle;
import app.analytics.StoryEventAppNews;
import app.analytics.VipArticle;
import app.async.CheckAuthTask;
import app.dispatch2.MultiDispatchAdapter;
import app.news.util.NewsGlobals;
import com.android.billingclient.api.Purchase;
import com.galmebex.news.content.util.TimeHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class PurchaseCallback implements app.iab.PurchaseCallback {

    public final int mode;

    public final VipContentFragment owner;
    /**
     * Store id of the product bought; it is matched against each entry's "store_id".
     */
    public final String storeId;

    public PurchaseCallback(VipContentFragment owner, String storeId, int mode) {

        this.mode = mode;

        this.owner = owner;
        this.storeId = storeId;
    }

    @Override
    public void onPurchase(Purchase purchase) {

        CheckAuthTask checkAuthTask = new CheckAuthTask(NewsGlobals.deviceId, NewsGlobals.memberUm2);
        // The check runs on the thread pool, independent of the analytics below, and its result
        // goes to a MultiDispatchAdapter with code 19.
        checkAuthTask.callback = new MultiDispatchAdapter(this,  19);

        checkAuthTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Find the product entry matching the purchased store id
        JSONObject invoice = null;

        for (JSONObject entry : (ArrayList<JSONObject>) NewsGlobals.pendingTtsItems) {

            String storeId = entry.optString("store_id");

            // The loop does not stop on a match, so with duplicate store ids the last matching
            // entry is used.
            if (this.storeId.equals(storeId)) {

                invoice = entry;
            }
        }

        // No match or no loaded article means no event is sent.
        if (null != invoice && null != this.owner.article) {

            try {

                // Integer.valueOf throws NumberFormatException for a non-numeric
                // "product_discountprice". That, or a missing key, is caught below and the event
                // is skipped.
                FaiEventParameters parameters = new FaiEventParameters(invoice.getString("product_name"),
                        invoice.getString("product_name"),
                        invoice.getString("store_id"),
                        "IAB",
                        "TWD",
                        Integer.valueOf(invoice.getString("product_discountprice")),
                        Integer.valueOf(invoice.getString("product_discountprice")),
                        purchase.getOrderId(),
                        null,
                        null,
                        null,
                        "App");

                // The item type follows the activity's isNewsPaper flag: NewsArticle when true,
                // VipArticle otherwise. The content id is the category id, a slash, then the
                // article id, so category 7 and article 1234 give "7/1234".
                AnalyticsTracker.INSTANCE.trackOrderEvent(
                        this.owner.activity,
                        EventAction.purchase,
                        ((VipContentActivity) this.owner.activity).isNewsPaper
                                ? new NewsArticle(
                                        String.valueOf(this.owner.article.getInfo().getArticleId()),
                                        this.owner.article.getEntity().getHeadline())

                                : new VipArticle(
                                        String.valueOf(this.owner.article.getInfo().getArticleId()),
                                        this.owner.article.getEntity().getHeadline()),

                        new StoryEventAppNews(
                                this.owner.article.getInfo().getUpperCategoryId(),
                                this.owner.article.getInfo().getUpperCategoryName(),
                                this.owner.article.getInfo().getCategoryId(),
                                this.owner.article.getInfo().getCategoryName()),
                        this.owner.article.getEntity().getHeadline(),
                        this.owner.article.getInfo().getCategoryId() + "/" + this.owner.article.getInfo().getArticleId(),

                        TimeHelper.getDate(this.owner.article.getInfo().getPresentDate()),
                        this.owner.article.getInfo().getReporter(),
                        String.valueOf(((VipContentActivity) this.owner.activity).memberOnly),
                        parameters);

            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDone() {
    }

    @Override
    public void onResult(String invoice, List purchases) {
    }
}
