package com.google.gson.internal;

import app.account.ResultCallback;

import com.galmebex.news.MainActivity;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import consent.ConsentDismissedListener;
import consent.ConsentManager;

/**
 * The app's callbacks that take a target and a kind; kind picks the callback and what target is.
 * 18: the login made in the member login list, on MainActivity: a member login reads the
 * member's data and rights again.
 * 14: the consent information of ConsentManager is up to date: the consent form shows if one is
 * required, and its dismissal may start the ads.
 */
public final class AppCallback implements ResultCallback, ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final Object target;
    public final int kind;

    public AppCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onResult(String account, String casId, String email, boolean isMemberLogin, String phone) {
        if (kind == 18 && isMemberLogin) {
            ((MainActivity) target).checkLoginState();
        }
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        if (kind == 14) {
            ConsentManager manager = (ConsentManager) target;
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(manager.getActivity(), new ConsentDismissedListener(manager));
        }
    }
}
