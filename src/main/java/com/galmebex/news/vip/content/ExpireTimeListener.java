/*
 * Serves as the callback for an async request. On success it copies the response's "expire_time"
 * string into shareTitle and shows it in the share date text; when finished it closes the content.
 */
package com.galmebex.news.vip.content;

import app.async.SuccessCallback;
import callback.ItemSource;

import org.json.JSONObject;

public final class ExpireTimeListener
        implements SuccessCallback, ItemSource {
    public final VipContentActivity activity;

    public ExpireTimeListener(VipContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        this.activity.closeContent();
    }

    @Override
    public void onReceiveSuccess(JSONObject jsonObject) {
        VipContentActivity activity = this.activity;

        // A missing "expire_time" key throws, and the exception is swallowed, leaving the earlier
        // title and text in place.
        try {
            activity.shareTitle = jsonObject.getString("expire_time");
            activity.shareDateText.setText(activity.shareTitle);
        } catch (Exception e) {
            // do nothing.
        }
    }
}
