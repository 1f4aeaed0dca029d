/*
 * Handles the member verification check. On success it stores the response's "data" string in
 * NewsGlobals and, when an expiry status is present, shows the verification prompt in the layout
 * that matches the screen orientation. An expired member sees the prompt every time; otherwise a
 * shared-preferences flag limits it to the first time. Failures are only logged.
 */
package com.galmebex.news.vip.content;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import app.news.util.NewsGlobals;
import com.galmebex.news.R;
import com.galmebex.tools.snslogin._tmp.Misc;
import com.galmebex.tools.snslogin.task.GetProfile;

import org.json.JSONException;
import org.json.JSONObject;

public final class MemberCheckListener implements GetProfile.OnMemberCheckListener {

    public final VipContentActivity activity;
    public final Activity context;

    public MemberCheckListener(VipContentActivity activity, Activity context) {

        this.activity = activity;
        this.context  = context;
    }

    @Override
    public final void onReceiveTaskStart() {

    }

    @Override
    public final void onReceiveFailed(String errorMsg) {

        Misc.logE("OnMemberCheckListener.onReceiveFailed(): errorMsg = " + errorMsg);
    }

    @Override
    public final void onReceiveSuccess(JSONObject jsonObject) {

        try {

            // If "data" is missing, getString throws JSONException, so nothing is stored and no
            // prompt appears.
            NewsGlobals.verifyStatusJson = jsonObject.getString("data");

            // An empty expireStatus skips every prompt.
            if (!NewsGlobals.expireStatus.equals("")) {

                if (NewsGlobals.isExpired) {

                    int orientationMode = NewsGlobals.getOrientationMode(context);
                    context.getResources().getConfiguration();
                    // Orientation mode 1 selects the landscape prompt; every other value gets the
                    // portrait one.
                    if (orientationMode == 1) {

                        NewsGlobals.showVerificationLandscape(context, "content");

                    } else {

                        NewsGlobals.showVerificationPortrait(context, "content");
                    }
                } else {

                    // Show the verification only once
                    SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getString(R.string.sp_data), Context.MODE_PRIVATE);
                    if (sharedPreferences != null && !sharedPreferences.getBoolean(activity.getString(R.string.in_time_click), false)) {

                        // The flag is written before the prompt is shown, so later checks in the
                        // not-expired case show nothing even if showing fails.
                        sharedPreferences.edit().putBoolean(activity.getString(R.string.in_time_click), true).apply();
                        int orientationMode = NewsGlobals.getOrientationMode(context);
                        context.getResources().getConfiguration();
                        if (orientationMode == 1) {

                            NewsGlobals.showVerificationLandscape(context, "content");

                        } else {

                            NewsGlobals.showVerificationPortrait(context, "content");
                        }
                    }
                }
            }

        } catch (JSONException e) {

            e.printStackTrace();
        }
    }
}
