/*
 * In-app browser that lays a member wall over the web page and reports login and ordering
 * analytics. onCreate inflates the wall and adds it above the browser content. setupWebView gives
 * the page a JavaScript bridge, cookie access and a custom client. applyMemberVisibility reads a
 * member-info JSON string to pick which wall variant to show, if any, and wires the wall's
 * controls. onActivityResult handles returning login flows: it sends events, reloads the page and
 * reapplies the wall from the static memberJson.
 */
package com.galmebex.news.vip.content;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.DispatchCallback;

import com.galmebex.lib.inappbrowser.InAppBrowserActivity;
import com.galmebex.news.R;
import com.galmebex.news.content_video.MultiModeWebViewClient;
import com.galmebex.tools.snslogin.PublicVariable;

import app.account.MemberStatusManager;
import app.analytics.AnalyticsTracker;
import app.analytics.AppSection;
import app.analytics.InAppBrowserOption;
import app.analytics.EventAction;
import app.analytics.EventCategory;
import app.analytics.SubscriptionHomePage;
import app.analytics.ProductOrderOption;
import app.analytics.InAppBrowser;
import app.news.util.NewsGlobals;

import org.json.JSONException;
import org.json.JSONObject;

public class VipInAppBrowserActivity extends InAppBrowserActivity {

    public RelativeLayout rootView;
    public RelativeLayout maskLayout;
    public LinearLayout dataLayout;
    public Button subscribeButton;
    public TextView loginText;
    public RelativeLayout wallView;
    public WebView webView;
    public JSONObject memberInfo = null;
    /**
     * Static, so it is shared by all instances; onActivityResult re-applies the wall from whatever
     * this holds when a login returns.
     */
    public static String memberJson = "";
    public String url;

    @Override
    public void setupWebView(WebView webView) {
        // Kept so that onActivityResult can reload the page after login; it stays null until this
        // method runs.
        this.webView = webView;
        // Inject JS event
        webView.addJavascriptInterface(new ProhibitBoardBridge(VipInAppBrowserActivity.this), "AndroidFunction");
        // Cookies are accepted, including third-party cookies for this view, and mixed HTTP/HTTPS
        // content is allowed in compatibility mode.
        CookieManager.getInstance().setAcceptCookie(true);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        // Set custom web view client
        webView.setWebViewClient(new MultiModeWebViewClient(this, 3));
    }

    /**
     * 傳送訂購事件
     * @param clickFrom click from
     * @param iab iab
     */
    public void sendScreenEvent(String clickFrom, String iab) {
        // By default the event is attributed to a generic in-app-browser page in the other
        // section. When iab is exactly "iab", it is attributed to the subscription home page, the
        // VIP section and the product-order option instead. Any exception, including one from a
        // null iab, is only printed.
        try {
            com.bumptech.glide.d_2 source = new InAppBrowser(url);
            AppSection section = AppSection.app_other;
            com.bumptech.glide.e_2 option = InAppBrowserOption.INSTANCE;

            if (iab.equals("iab")) {
                source = SubscriptionHomePage.INSTANCE;
                section = AppSection.app_vip;
                option = ProductOrderOption.INSTANCE;
            }

            EventAction screenView = EventAction.screen_view;
            AnalyticsTracker.INSTANCE.trackLogin(this, EventCategory.order_event, source, section, option,
                    null, null, null, null, null,
                    null, AnalyticsTracker.getPageUrl(source), clickFrom);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 通用點擊事件傳送綁定
     * @param action click action
     * @param url url
     */
    public void sendStoryEvent(EventAction action, String url) {
        // Records a story-category event for the given URL, attributed to the generic in-app
        // browser in the other section; failures are printed and ignored.
        try {
            AnalyticsTracker.INSTANCE.trackBasicEvent(this, action,
                    EventCategory.story_event, new InAppBrowser(url), AppSection.app_other, InAppBrowserOption.INSTANCE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void sendLoginEvent(String clickFrom) {
        // Reports on the url field rather than a parameter, so it describes whatever page this
        // activity last stored.
        EventAction action = EventAction.click_member_exclusive;
        try {
            AnalyticsTracker.INSTANCE.trackEvent(this, action, EventCategory.story_event, new InAppBrowser(url), AppSection.app_other, InAppBrowserOption.INSTANCE,
                    null, clickFrom, null, null, null, null,
                    null, null, null, null, null, null,
                    null, null, null, null, null, null,
                    "App_晨光報專題", null, null, null, true, null,
                    null, null, null, null, null, null,
                    null, null, null, null, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Setup to hide or show view according to login condition
     */
    public void applyMemberVisibility(String json) {
        try {
            // JSON is parsed fresh on each call and replaces memberInfo. Malformed JSON skips both
            // the wall decision and the listener wiring below.
            memberInfo = new JSONObject(json);
            // Checked in order: memberOnly "1" while logged out shows variant 0, and "2" while
            // logged out shows variant 1. "2" while logged in with last channel "1" shows variant
            // 2. Anything else, including a missing key, hides the wall. Showing is posted to the
            // UI thread, but hiding runs on the calling thread.
            if (memberInfo.has("memberOnly") && memberInfo.getString("memberOnly").equals("1") && !NewsGlobals.isLoggedIn) {
                runOnUiThread(new ShowWallRunnable(this, 0));
            } else if (memberInfo != null && memberInfo.has("memberOnly") && memberInfo.getString("memberOnly").equals("2") && !NewsGlobals.isLoggedIn) {
                runOnUiThread(new ShowWallRunnable(this, 1));
            } else if (memberInfo != null && memberInfo.has("memberOnly") && memberInfo.getString("memberOnly").equals("2") && NewsGlobals.isLoggedIn && NewsGlobals.lastChannelId.equals("1")) {
                runOnUiThread(new ShowWallRunnable(this, 2));
            } else {
                wallView.setVisibility(View.GONE);
            }

            // Wall listeners are set on every successful parse, even when the wall has just been
            // hidden.
            maskLayout.setOnTouchListener(new FocusTouchListener(2));

            dataLayout.setOnTouchListener(new FocusTouchListener(3));

            loginText.setOnClickListener(new LoginOrPurchaseClickListener(this, 0));

            subscribeButton.setOnClickListener(new LoginOrPurchaseClickListener(this, 1));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When data comes back for request 123, a member-status check runs, and its result is
        // dispatched with this activity and the returned intent.
        if (requestCode == 123) {
            if (data != null) {
                MemberStatusManager mage = new MemberStatusManager(this);
                mage.dataListener = new DispatchCallback(14, this, data);
                mage.checkLoginStatus();
            }
        } else if (requestCode == 777) {
            if (data != null) {
                boolean isLogin = data.getExtras().getBoolean("isLogin");
                if (isLogin) {
                    EventAction action = EventAction.screen_view;
                    sendLoginEvent("paywall_login");
                    String clickFrom;
                    // The click source is the last entry of the shared clickFrom list, or an empty
                    // string when the list is empty.
                    if (PublicVariable.getClickFrom().size() > 0) {
                        clickFrom = (String) PublicVariable.getClickFrom().get(PublicVariable.getClickFrom().size() - 1);
                    } else {
                        clickFrom = "";
                    }
                    sendScreenEvent(clickFrom, "iab");
                }
                if (webView != null) {
                    webView.reload();
                }
                applyMemberVisibility(memberJson);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = (RelativeLayout) findViewById(R.id.rlRootView);
        RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        // Inflated without a parent, so the layout params built above are the ones applied by
        // addView.
        wallView = (RelativeLayout) LayoutInflater.from(VipInAppBrowserActivity.this).inflate(R.layout.wall_view, null, false);
        maskLayout = (RelativeLayout) wallView.findViewById(R.id.mask_layout);
        dataLayout = (LinearLayout) wallView.findViewById(R.id.data_layout);
        subscribeButton = (Button) wallView.findViewById(R.id.go_subscribe);
        loginText = (TextView) wallView.findViewById(R.id.login);
        // Added last, filling the root and aligned to the bottom, so RelativeLayout draws it above
        // the earlier children.
        rootView.addView(wallView, rParams);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
