/*
 * Reveals the in-app browser's wall view and records an impression of the shown wall, with the
 * activity's current url attached.
 */
package com.galmebex.news.vip.content;

import android.view.View;

import app.analytics.EventAction;

public final class ShowWallRunnable implements Runnable {
    public final VipInAppBrowserActivity activity;

    public final int mode;

    public ShowWallRunnable(VipInAppBrowserActivity vipInAppBrowserActivity, int mode) {
        this.mode = mode;
        this.activity = vipInAppBrowserActivity;
    }


    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // Mode 0 is the member wall and reports impress_memberwall.
                VipInAppBrowserActivity vipInAppActivity = this.activity;
                // wallView must already be set on the activity when this runs, or setVisibility
                // throws a NullPointerException.
                vipInAppActivity.wallView.setVisibility(View.VISIBLE);
                vipInAppActivity.sendStoryEvent(EventAction.impress_memberwall, vipInAppActivity.url);
                return;
            }
            case 1: {
                // Mode 1 and every other mode report impress_paywall and differ in nothing else.
                VipInAppBrowserActivity vipInAppActivity = this.activity;
                vipInAppActivity.wallView.setVisibility(View.VISIBLE);
                vipInAppActivity.sendStoryEvent(EventAction.impress_paywall, vipInAppActivity.url);
                return;
            }
            default: {
                VipInAppBrowserActivity vipInAppBrowserActivity = this.activity;
                vipInAppBrowserActivity.wallView.setVisibility(View.VISIBLE);
                vipInAppBrowserActivity.sendStoryEvent(EventAction.impress_paywall, vipInAppBrowserActivity.url);
                return;
            }
        }
    }
}
