/*
 * Builds session-start JSON payloads and sends them, with a session id, to a WebView held by weak
 * reference, through one of two bridge calls. startSessionWithData and startAdSessionWithData
 * assemble the same kinds of keys from a SevenValueHolder: environment, session type, device info
 * and category, supported features, partner and app info, and an optional content URL and
 * reference data. They then pass the id, the payload, an empty native-info object and the caller's
 * data to the bridge. Subclasses may point webViewRef at a view in setupWebView. resetTimer
 * records a nanosecond start time and sets state to 1.
 */
package app.adsession;

import ads_mobile_sdk.JsonHelpers;
import ads_mobile_sdk.OmidAdSession;
import ads_mobile_sdk.OmidAdSessionType;
import ads_mobile_sdk.sm0;
import ads_mobile_sdk.v62;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.webkit.WebView;

import androidx.appcompat.widget.SevenValueHolder;

import app.ads.WeakViewReference;

import bridge.ContextHolder;
import bridge.WebViewBridge;

import com.android.billingclient.api.OmidPartner;

import display.DensityUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

import json.JsonUtils;

import omid.AdSessionType;
import omid.InternalAdSession;
import omid.Partner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdSession {

    public final String sessionId;
    public final int type;
    /**
     * Weak, so holding a session does not keep its WebView alive; get() returns null once the view
     * is collected or clearWebView has run.
     */
    public WeakReference webViewRef;
    /**
     * A System.nanoTime reading, which means something only as a difference against a later
     * nanoTime reading.
     */
    public long startTimeNanos;
    public int state;

    /**
     * resetTimer runs before sessionId is assigned, which does no harm because it touches only
     * startTimeNanos and state. webViewRef starts as a reference to null.
     */
    public AdSession(final String sessionId, final int type) {
        this.type = type;
        this.resetTimer();
        this.sessionId = sessionId;
        this.webViewRef = new WeakViewReference(null);
    }

    /**
     * Emits one object per entry of versions, because the inner list holds only the single version
     * "1.0". For three entries the array holds three identical objects, and an empty list yields
     * an empty array. An entry that is not an sm0 throws ClassCastException at the cast.
     */
    public static JSONArray buildVersionsJson(final ArrayList versions) throws JSONException {
        final JSONArray json = new JSONArray();

        for (final Object version : versions) {
            ((sm0) version).getClass();
            for (final String supportedVersion : Collections.singletonList("1.0")) {
                final JSONObject versionJsonObject = new JSONObject();

                // Set the mechanism
                versionJsonObject.put("mechanism", "FireTVFOSDAT");

                // Execution environment
                versionJsonObject.put("executionEnvironment", "NATIVE");

                // Set the version
                versionJsonObject.put("version", supportedVersion);

                // Add this JSON object to our overall JSON array
                json.put(versionJsonObject);
            }
        }
        return json;
    }


    public void resetTimer() {
        this.startTimeNanos = System.nanoTime();
        this.state = 1;
    }

    public void startSession(final InternalAdSession context, final SevenValueHolder sessionContext) {
        // Passes null as the extra data, so the bridge receives null as its fourth argument.
        this.startSessionWithData(context, sessionContext, null);
    }

    public void startSessionWithData(final InternalAdSession context, final SevenValueHolder sessionContext, final JSONObject jsonData) {
        // The holder's fields are used as they stand: g is cast to the session type, a to the
        // partner, f and e are optional, and c must be an ArrayList. A mismatched type throws
        // ClassCastException at the cast.
        final String contextId = context.adSessionId;
        final JSONObject omidJsonObj = new JSONObject();

        // Environment
        JsonUtils.put(omidJsonObj, "environment", "app");

        // Ad session type
        JsonUtils.put(omidJsonObj, "adSessionType", (AdSessionType) sessionContext.g);

        // Partner
        final Partner partner = (Partner) sessionContext.a;

        // Device info
        final JSONObject deviceInfoJson = new JSONObject();
        // Maker and model are joined by "; ", for example "MakerA; ModelB".
        JsonUtils.put(deviceInfoJson, "deviceType", Build.MANUFACTURER + "; " + Build.MODEL);
        // SDK_INT is written as decimal text, for example API level 33 gives "33".
        JsonUtils.put(deviceInfoJson, "osVersion", Integer.toString(Build.VERSION.SDK_INT));
        JsonUtils.put(deviceInfoJson, "os", "Android");
        JsonUtils.put(omidJsonObj, "deviceInfo", deviceInfoJson);

        // Device category; without a UiModeManager the category is "other"
        final String deviceCategory;
        UiModeManager uiModeManager = DensityUtils.uiModeManager;
        // A RuntimeException from getCurrentModeType is not caught here and aborts the call,
        // unlike in startAdSessionWithData. The fallback 5 matches neither case, so it yields
        // "other".
        switch (uiModeManager != null ? uiModeManager.getCurrentModeType() : 5) {
            case Configuration.UI_MODE_TYPE_TELEVISION:
                deviceCategory = "ctv";
                break;
            case Configuration.UI_MODE_TYPE_NORMAL:
                deviceCategory = "mobile";
                break;
            default:
                deviceCategory = "other";
        }
        JsonUtils.put(omidJsonObj, "deviceCategory", deviceCategory);

        // Add supported functions
        final JSONArray supportedJson = new JSONArray();
        supportedJson.put("clid");
        supportedJson.put("vlid");
        JsonUtils.put(omidJsonObj, "supports", supportedJson);

        // Add the Partner info
        final JSONObject partnerJson = new JSONObject();
        // A null partner throws NullPointerException here, before any partner keys are added.
        partner.getClass();
        JsonUtils.put(partnerJson, "partnerName", "Taboola");
        JsonUtils.put(partnerJson, "partnerVersion", partner.version);
        JsonUtils.put(omidJsonObj, "omidNativeInfo", partnerJson);

        // Add app info
        final JSONObject app = new JSONObject();
        JsonUtils.put(app, "libraryVersion", "1.5.2-Taboola");
        // Needs ContextHolder.INSTANCE.context to be set; the app id is the package name of the
        // application context.
        JsonUtils.put(app, "appId", ContextHolder.INSTANCE.context.getApplicationContext().getPackageName());
        JsonUtils.put(omidJsonObj, "app", app);


        // Content URL
        if (sessionContext.f != null)
            JsonUtils.put(omidJsonObj, "contentUrl", sessionContext.f);

        // Custom reference data, if set
        if (sessionContext.e != null)
            JsonUtils.put(omidJsonObj, "customReferenceData", sessionContext.e);

        // Add additional native info
        final JSONObject nativeJson = new JSONObject();

        // Any entry in this list is rejected
        Iterator it = Collections.unmodifiableList((ArrayList) sessionContext.c).iterator();
        if (it.hasNext()) {
            it.next().getClass();
            throw new ClassCastException();
        }

        // Get a possible webview
        final WebView webView = getWebView();
        // Arguments go in this order: session id, payload, native info (an empty object here),
        // then the caller's data, which is null when entered through startSession.
        final Object[] args = {contextId, omidJsonObj, nativeJson, jsonData};
        WebViewBridge.INSTANCE.callMethod(webView, "startSession", args);
    }

    public WebView getWebView() {
        // Returns null before a view is attached, after clearWebView, or once the view has been
        // garbage collected.
        return (WebView) this.webViewRef.get();
    }

    public void clearWebView() {
        // WebViewAdSession calls this first in its override, so the weak reference is gone before
        // its delayed task is posted.
        this.webViewRef.clear();
    }


    public void setupWebView() {
        // No-op.
    }

    public void release() {
        // No-op.
    }

    public void sendLastActivity(final Date lastActivityTimestamp) {
        // A null timestamp sends nothing to the bridge.
        if (lastActivityTimestamp == null) return;


        final JSONObject jsonObject = new JSONObject();
        // Date.getTime gives milliseconds since the epoch, so the payload is a single numeric
        // field.
        JsonUtils.put(jsonObject, "timestamp", lastActivityTimestamp.getTime());

        final WebView webView = getWebView();
        final Object[] args = {jsonObject};
        WebViewBridge.INSTANCE.callMethod(webView, "setLastActivity", args);
    }


    /**
     * Like startSession: the bridge receives null as the extra data.
     */
    public void startAdSession(final OmidAdSession context, final SevenValueHolder sessionContext) {
        this.startAdSessionWithData(context, sessionContext, null);
    }

    /**
     * Same payload as startSessionWithData, built with the other set of helper types, and sent
     * through JsonHelpers.OMID_BRIDGE instead of WebViewBridge.
     */
    public void startAdSessionWithData(final OmidAdSession context, final SevenValueHolder sessionContext, final JSONObject jsonData) {
        final String contextId = context.adSessionId;
        final JSONObject omidJsonObj = new JSONObject();

        // Environment
        v62.a(omidJsonObj, "environment", "app");

        // Ad session type
        v62.a(omidJsonObj, "adSessionType", (OmidAdSessionType) sessionContext.g);

        // Partner
        final OmidPartner partner = (OmidPartner) sessionContext.a;

        // Device info
        final JSONObject deviceInfoJson = new JSONObject();
        v62.a(deviceInfoJson, "deviceType", Build.MANUFACTURER + "; " + Build.MODEL);
        v62.a(deviceInfoJson, "osVersion", Integer.toString(Build.VERSION.SDK_INT));
        v62.a(deviceInfoJson, "os", "Android");
        v62.a(omidJsonObj, "deviceInfo", deviceInfoJson);

        // Device category; without a UiModeManager, or if it fails, the category is "other"
        final String deviceCategory;
        final UiModeManager uiModeManager = DensityUtils.uiModeManager;
        int uiModeType = 5;
        if (uiModeManager != null) {
            try {
                uiModeType = uiModeManager.getCurrentModeType();
            } catch (RuntimeException e) {
                uiModeType = 5;
            }
        }
        switch (uiModeType) {
            case Configuration.UI_MODE_TYPE_TELEVISION:
                deviceCategory = "ctv";
                break;
            case Configuration.UI_MODE_TYPE_NORMAL:
                deviceCategory = "mobile";
                break;
            default:
                deviceCategory = "other";
        }
        v62.a(omidJsonObj, "deviceCategory", deviceCategory);

        // Add supported functions
        final JSONArray supportedJson = new JSONArray();
        supportedJson.put("clid");
        supportedJson.put("vlid");
        v62.a(omidJsonObj, "supports", supportedJson);

        // Add the Partner info
        final JSONObject partnerJson = new JSONObject();
        // The partner's name and version fill partnerName and partnerVersion. A null partner throws
        // NullPointerException here.
        v62.a(partnerJson, "partnerName", partner.name);
        // The version comes from the partner object itself, not from a constant as in
        // startSessionWithData.
        v62.a(partnerJson, "partnerVersion", partner.version);
        v62.a(omidJsonObj, "omidNativeInfo", partnerJson);

        // Add app info
        final JSONObject app = new JSONObject();
        v62.a(app, "libraryVersion", "1.6.7-google_20260623");
        v62.a(app, "appId", ContextHolder.INSTANCE.context.getApplicationContext().getPackageName());
        v62.a(omidJsonObj, "app", app);

        // Content URL
        if (sessionContext.f != null)
            v62.a(omidJsonObj, "contentUrl", sessionContext.f);

        // Custom reference data, if set
        if (sessionContext.e != null)
            v62.a(omidJsonObj, "customReferenceData", sessionContext.e);

        // Add additional native info
        final JSONObject nativeJson = new JSONObject();

        // Any entry in this list is rejected
        Iterator it = Collections.unmodifiableList((ArrayList) sessionContext.c).iterator();
        if (it.hasNext()) {
            it.next().getClass();
            throw new ClassCastException();
        }

        // Reads webViewRef directly instead of going through getWebView, so an override of
        // getWebView does not affect this call. Arguments are in the same order as in
        // startSessionWithData.
        JsonHelpers.OMID_BRIDGE.call((WebView) this.webViewRef.get(), "startSession", contextId, omidJsonObj, nativeJson, jsonData);
    }
}
