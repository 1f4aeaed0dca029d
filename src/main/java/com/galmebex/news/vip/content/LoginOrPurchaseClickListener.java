/*
 * Starts the login or purchase flow from the in-app browser's member and pay walls. Each mode
 * first sends its login event and then launches its screen for a result, so the activity's
 * onActivityResult receives request code 123 after login and 777 after a purchase.
 */
package com.galmebex.news.vip.content;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galmebex.tools.snslogin.view.MemberListActivity;

import app.analytics.EventAction;
import app.news.util.NewsGlobals;

public final class LoginOrPurchaseClickListener implements View.OnClickListener {
    public final VipInAppBrowserActivity activity;

    public final int mode;

    public LoginOrPurchaseClickListener(VipInAppBrowserActivity vipInAppBrowserActivity, int mode) {
        this.mode = mode;
        this.activity = vipInAppBrowserActivity;
    }


    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        VipInAppBrowserActivity vipInAppActivity = this.activity;
        switch (mode) {
            case 0: {
                EventAction screenView = EventAction.screen_view;
                vipInAppActivity.sendLoginEvent("memberwall_login");
                Intent intent = new Intent();
                intent.setClass(vipInAppActivity, MemberListActivity.class);
                Bundle bundle = new Bundle();
                // These extras configure MemberListActivity: the page type code, site name,
                // official flag, Google client id and channel id are passed under its key names as
                // spelled.
                bundle.putInt("isTableOverType", 1012);
                bundle.putString("siteName", "app_udnnews");
                bundle.putBoolean("isOfficial", true);
                bundle.putString("googleClinetId", NewsGlobals.googleClientId);
                bundle.putString("channelId", "YOUR_CHANNEL_ID");
                intent.putExtras(bundle);
                vipInAppActivity.startActivityForResult(intent, 123);
                return;
            }
            default: {
                EventAction screenView = EventAction.screen_view;
                // Any mode other than 0 is the purchase path, and it passes no extras.
                vipInAppActivity.sendLoginEvent("paywall_order");
                Intent intent = new Intent();
                intent.setClass(vipInAppActivity, ContentIabActivity.class);
                vipInAppActivity.startActivityForResult(intent, 777);
                return;
            }
        }
    }

}
