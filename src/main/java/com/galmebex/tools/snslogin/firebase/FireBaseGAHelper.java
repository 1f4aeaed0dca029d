/*
 * Wraps one shared FirebaseAnalytics object behind static calls that log events and screen views
 * and set or clear the user ID and user properties. getInstance must be called once before any
 * static call, because those calls read INSTANCE directly. Each static call then returns without
 * logging when the isOpenFireBaseGA switch is off or the analytics object is null.
 */
package com.galmebex.tools.snslogin.firebase;

import ContentHost.ViewInflater;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FireBaseGAHelper {
    private static final String TAG = "FireBaseGAHelper";
    /**
     * This global switch is read by every logging call. It starts on, so logging stays active
     * until setIsOpenFireBaseGA(false) is called.
     */
    private static boolean isOpenFireBaseGA = true;

    private static FireBaseGAHelper INSTANCE;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * The first caller's context creates the single instance, and the contexts passed on later
     * calls are ignored.
     */
    public static FireBaseGAHelper getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new FireBaseGAHelper(context);
        }
        return INSTANCE;
    }

    private FireBaseGAHelper(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        return mFirebaseAnalytics;
    }

    public static void setCurrentScreen(Activity activity, String title) {
        // This passes a null path, which the three-argument form ignores in any case.
        setCurrentScreen(activity, title, null);
    }

    // Logs a "view_screen" event carrying only the screen name; activity and path are not used.
    public static void setCurrentScreen(Activity activity, String title, String path) {
        if (!isOpenFireBaseGA) return;
        if (INSTANCE.mFirebaseAnalytics == null) return;

        Bundle bundle = ViewInflater.bundleOf(FirebaseAnalytics.Param.SCREEN_NAME, title);

        INSTANCE.mFirebaseAnalytics.logEvent("view_screen", bundle);
    }

    public static void setLogEvent(String event) {
        // A null bundle logs the named event with no parameters.
        setLogEvent(event, null);
    }

    public static void setLogEvent(String event, Bundle bundle) {
        if (!isOpenFireBaseGA) return;
        if (INSTANCE.mFirebaseAnalytics == null) return;

        INSTANCE.mFirebaseAnalytics.logEvent(event, bundle);
    }

    public static void setUserId(String userId) {
        if (!isOpenFireBaseGA) return;
        if (INSTANCE.mFirebaseAnalytics == null) return;

        INSTANCE.mFirebaseAnalytics.setUserId(userId);
    }

    public static void setUserProperty(String name, String value) {
        if (!isOpenFireBaseGA) return;
        if (INSTANCE.mFirebaseAnalytics == null) return;

        INSTANCE.mFirebaseAnalytics.setUserProperty(name, value);
    }

    public static void removeUserId() {
        if (!isOpenFireBaseGA) return;
        if (INSTANCE.mFirebaseAnalytics == null) return;

        // Setting a null user ID clears the one stored by setUserId.
        INSTANCE.mFirebaseAnalytics.setUserId(null);
    }

    /**
     * Turns all Firebase logging from this helper on or off.
     * @param openFireBaseGA
     */
    public static void setIsOpenFireBaseGA(boolean openFireBaseGA) {
        isOpenFireBaseGA = openFireBaseGA;
    }
}
