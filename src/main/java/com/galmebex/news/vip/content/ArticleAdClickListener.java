/*
 * Handles a tap on the ad at the bottom of an article page. It sends a promotion event for the
 * fragment's ad tag, then opens the ad object's "ad_link" through the fragment's link handler.
 * Both mode branches run the same steps.
 */
package com.galmebex.news.vip.content;

import android.view.View;

public final class ArticleAdClickListener implements View.OnClickListener {

    public final int mode;
    public final ContentFragmentHolder holder;

    public ArticleAdClickListener(ContentFragmentHolder holder, int mode) {

        this.mode   = mode;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {

        switch (this.mode) {

            case 0:

                try {

                    // The cast runs first, so an activity that is not a VipContentActivity throws
                    // ClassCastException here, and neither the event nor the link runs.
                    boolean isNewsPaper = ((VipContentActivity) this.holder.fragment.activity).isNewsPaper;

                    VipContentFragment.sendPromotionEvent(this.holder.fragment, this.holder.fragment.adTag, "文章頁_置底", true);
                    // A missing "ad_link" throws JSONException after the event has already been
                    // sent.
                    this.holder.fragment.handleLink(0, this.holder.fragment.adObject.getString("ad_link"), "");

                } catch (Exception e) {

                    e.printStackTrace();
                }

                return;

            default:

                try {

                    boolean isNewsPaper = ((VipContentActivity) this.holder.fragment.activity).isNewsPaper;

                    VipContentFragment.sendPromotionEvent(this.holder.fragment, this.holder.fragment.adTag, "文章頁_置底", true);
                    this.holder.fragment.handleLink(0,this.holder.fragment.adObject.getString("ad_link"),  "");

                } catch (Exception e) {

                    e.printStackTrace();
                }

                
        }
    }
}
