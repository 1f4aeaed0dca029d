/*
 * Full-screen in-app browser. Static launch helpers pack a URL, a BrowserParameter, a callback and
 * a theme code into an Intent, and onCreate reads them back to style the title bar, close and
 * share buttons and the navigation spinner before configuring and loading the WebView. The
 * parameter decides which controls appear and which custom icons replace the theme defaults, while
 * themeColor 1 selects the dark variant. The static helpers updateShareButton,
 * updateNavigationSpinner and detachSpinner take the activity and work on its views, so they need
 * onCreate to have inflated the layout first. Back walks the WebView history until none is left or
 * the offline page is showing, then finishes with the matching exit animation.
 */
package com.galmebex.lib.hybridad.inappbrowser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.galmebex.news.R;
import com.galmebex.news.content_video.InAppWebViewClient;
import com.galmebex.news.vip.content.InAppWebChromeClient;

import webtasks.WebViewDestroyer;

import callbacks.BrowserCallback;

import java.lang.reflect.Method;
import java.util.ArrayList;

import browserkit.BrowserClickListener;
import browserkit.IconSet;
import browserkit.BrowserParameter;
import browserkit.HtmlContent;
import browserkit.NavigationSpinnerAdapter;
import browserkit.BrowserState;
import browserkit.BrowserCaller;

import viewrefs.ViewReference;

public class InAppBrowserActivity extends Activity {

    /**
     * Never null after onCreate, because a missing extra is replaced by a default
     * BrowserParameter, so later code reads its fields without null checks.
     */
    public BrowserParameter parameter;
    public WebView webView;
    /**
     * When null, onCreate loads parameter.htmlContent instead, if there is any.
     */
    public String url;
    /**
     * True only when launchBrowser was called with an Activity context; it decides whether
     * finishing plays the slide-out exit animation.
     */
    public boolean useAnim;
    public ProgressBar progressBar;
    public ArrayList history;
    public BrowserCaller caller;
    public static final int DEFAULT_COLOR = 0;
    /**
     * Value 1 selects a black title bar with a white title and the _w icons, and any other value
     * gives the white bar with _b icons; launchBrowser always sends DEFAULT_COLOR (0).
     */
    public int themeColor;

    public InAppBrowserActivity() {
        new ArrayList();
        new BrowserState();
        new ArrayList();
    }

    /**
     * Sets whether share can be clicked and swaps its icon: when enabled it uses
     * resolveIconDrawable, so it may show a pressed state, and when disabled it uses the disabled
     * icon. A non-zero custom resource in parameter.shareIcon overrides the theme default in
     * either case.
     */
    public static void updateShareButton(InAppBrowserActivity activity, boolean enabled) {
        ImageView imageView = (ImageView) activity.findViewById(R.id.ivShare);
        imageView.setClickable(enabled);
        if (enabled) {
            imageView.setImageDrawable(activity.resolveIconDrawable(activity.parameter.shareIcon, activity.themeColor == 1 ? R.drawable.btn_share_w : R.drawable.btn_share_b));
        } else {
            int fallbackRes = activity.themeColor == 1 ? R.drawable.btn_share_w_d : R.drawable.btn_share_b_d;
            IconSet iconSet = activity.parameter.shareIcon;
            imageView.setImageResource(iconSet.disabledRes != 0 ? iconSet.disabledRes : fallbackRes);
        }
    }

    public static void updateNavigationSpinner(InAppBrowserActivity activity, WebView webView) {
        Spinner spinner = (Spinner) activity.findViewById(R.id.spnSpinner);
        // 0 is View.VISIBLE. onCreate hides the spinner when navigation is disabled, and in that
        // case nothing is updated.
        if (spinner.getVisibility() == 0) {
            boolean canGoBack = webView.canGoBack();
            boolean canGoForward = webView.canGoForward();
            NavigationSpinnerAdapter adapter = (NavigationSpinnerAdapter) spinner.getAdapter();
            if (canGoBack || canGoForward) {
                ArrayList items = adapter.items;
                // Puts a 0 at the head of the items when history exists in either direction and
                // the list does not already start with 0, so repeated calls add no duplicates;
                // get(0) requires the list to be non-empty.
                if (((Integer) items.get(0)).intValue() != 0) {
                    items.add(0, Integer.valueOf(0));
                }
            }
            // The flags are refreshed on every call, even when no entry was added, and
            // notifyDataSetChanged then redraws the rows with the new state.
            adapter.canGoBack = canGoBack;
            adapter.canGoForward = canGoForward;
            adapter.notifyDataSetChanged();
        }
    }

    // Invokes the spinner's protected onDetachedFromWindow via reflection.
    public static void detachSpinner(InAppBrowserActivity inAppBrowserActivity) {
        Spinner spinner = (Spinner) inAppBrowserActivity.findViewById(R.id.spnSpinner);
        try {
            Method declaredMethod = Spinner.class.getDeclaredMethod("onDetachedFromWindow", new Class[0]);
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(spinner, new Object[0]);
        } catch (Exception e) {
            // Any failure, such as a missing method, denied access or an exception thrown inside
            // the call, is printed and swallowed, so the caller goes on either way.
            e.printStackTrace();
        }
    }

    /**
     * A null cls targets this class, and requestCode Integer.MIN_VALUE means no result is
     * requested. Example: an Activity caller with requestCode 7 gets
     * startActivityForResult(intent, 7) plus the slide-in animation, while an Application context
     * always goes through startActivity with the new-task flag and gets neither a result nor a
     * transition.
     */
    public static void launchBrowser(Context context, Class cls, String str, BrowserParameter browserParameter, BrowserCallback callback, int requestCode) {
        boolean isActivity = context instanceof Activity;
        if (cls == null) {
            cls = InAppBrowserActivity.class;
        }
        Intent intent = new Intent(context, cls);
        intent.putExtra("useAnim", isActivity);
        if (str != null) {
            intent.putExtra("url", str);
        }
        intent.putExtra("primaryColor", DEFAULT_COLOR);
        intent.putExtra("parameter", browserParameter);
        // onCreate reads this extra back as a BrowserCaller, so the callback has to fit that cast.
        intent.putExtra("caller", callback);
        if (requestCode == Integer.MIN_VALUE || !isActivity) {
            if (!isActivity) {
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when starting
                // an activity from outside an Activity context.
                intent.addFlags(268435456);
            }
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
        // This must come after the start call, because overridePendingTransition applies to the
        // transition that has just been requested.
        if (isActivity) {
            ((Activity) context).overridePendingTransition(R.anim.translate_in_from_bottom_500, R.anim.steady);
        }
    }

    /**
     * Each convenience entry point passes MIN_VALUE so no result is requested; a null parameter is
     * later replaced with defaults in onCreate.
     */
    public static void openUrl(Context context, String str) {
        launchBrowser(context, null, str, null, null, Integer.MIN_VALUE);
    }

    public static void openUrlWithCaller(Context context, String str, BrowserCallback callback) {
        launchBrowser(context, null, str, null, callback, Integer.MIN_VALUE);
    }

    public static void openUrlWithParameter(Context context, String str, BrowserParameter browserParameter) {
        launchBrowser(context, null, str, browserParameter, null, Integer.MIN_VALUE);
    }

    /**
     * Hook that onCreate calls once the WebView is configured and loading has been requested; the
     * base version does nothing.
     */
    public void onWebViewReady(WebView webView) {
    }

    /**
     * A non-zero normalRes overrides the caller's default. When pressedRes is non-zero, the result
     * is a StateListDrawable. Example: normalRes 0, pressedRes X and default btn_share_b show X
     * while pressed and btn_share_b otherwise.
     */
    public final Drawable resolveIconDrawable(IconSet iconSet, int defaultRes) {
        int normalRes = iconSet.normalRes;
        if (normalRes != 0) {
            defaultRes = normalRes;
        }
        if (iconSet.pressedRes == 0) {
            return getResources().getDrawable(defaultRes);
        }
        StateListDrawable stateListDrawable = new StateListDrawable();
        // The pressed entry has to be added before the empty catch-all state, because
        // StateListDrawable picks the first entry whose states match.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(iconSet.pressedRes));
        stateListDrawable.addState(new int[0], getResources().getDrawable(defaultRes));
        return stateListDrawable;
    }

    /**
     * Reports RESULT_OK (-1) before finishing. The exit animation is set after finish(), as
     * overridePendingTransition requires, and only when useAnim is true.
     */
    public final void finishWithTransition() {
        int exitAnim;
        if (useAnim) {
            exitAnim = R.anim.translate_out_to_bottom_500;
        } else {
            exitAnim = 0;
        }
        setResult(-1);
        finish();
        if (exitAnim != 0) {
            overridePendingTransition(0, exitAnim);
        }
    }

    @Override
    public final void onBackPressed() {
        // The non-short-circuit & evaluates canGoBack every time. While the bundled offline page
        // is showing, back closes the browser instead of stepping back from that page.
        if (this.webView.canGoBack() & !"file:///android_asset/html/offline/offline.html".equals(this.webView.getUrl())) {
            this.webView.goBack();
        } else {
            finishWithTransition();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        Drawable closeDrawable;
        int shareRes;
        super.onCreate(bundle);
        setContentView(R.layout.act_in_app_browser);
        Intent intent = getIntent();
        useAnim = intent.getBooleanExtra("useAnim", false);
        url = intent.getStringExtra("url");
        themeColor = intent.getIntExtra("primaryColor", DEFAULT_COLOR);
        BrowserParameter browserParameter = (BrowserParameter) intent.getSerializableExtra("parameter");
        this.parameter = browserParameter;
        if (browserParameter == null) {
            this.parameter = new BrowserParameter();
        }
        this.caller = (BrowserCaller) intent.getSerializableExtra("caller");
        // 1 is SCREEN_ORIENTATION_PORTRAIT, so the browser stays in portrait unless the parameter
        // allows rotation.
        if (!this.parameter.allowRotation) {
            setRequestedOrientation(1);
        }
        if (themeColor == 1) {
            findViewById(R.id.rlActivityTitle).setBackgroundResource(android.R.color.black);
        } else {
            findViewById(R.id.rlActivityTitle).setBackgroundResource(android.R.color.white);
        }
        ImageView imageView = (ImageView) findViewById(R.id.ivClose);
        if (themeColor == 1) {
            closeDrawable = resolveIconDrawable(this.parameter.closeIcon, R.drawable.btn_down_w);
        } else {
            closeDrawable = resolveIconDrawable(this.parameter.closeIcon, R.drawable.btn_down_b);
        }
        imageView.setImageDrawable(closeDrawable);
        Integer closeIconColor = this.parameter.closeIconColor;
        // SRC_ATOP paints the given color only over the icon's opaque pixels, which recolors the
        // icon while keeping its shape.
        if (closeIconColor != null) {
            imageView.setColorFilter(closeIconColor.intValue(), PorterDuff.Mode.SRC_ATOP);
        }
        // The integer selects BrowserClickListener's behavior: 0 on the close icon here, 1 on the
        // share icon below.
        imageView.setOnClickListener(new BrowserClickListener(this, 0));
        TextView textView = (TextView) findViewById(R.id.tvActivityTitle);
        if (themeColor == 1) {
            textView.setTextColor(getResources().getColor(android.R.color.white));
        } else {
            textView.setTextColor(getResources().getColor(android.R.color.black));
        }
        // A custom title color overrides the theme color set just above, so it must stay after
        // that step.
        Integer titleColor = this.parameter.titleTextColor;
        if (titleColor != null) {
            textView.setTextColor(titleColor.intValue());
        }
        String str = this.parameter.title;
        if (str != null) {
            textView.setText(str);
        }
        BrowserParameter layoutParameter = this.parameter;
        // When share is shown without the navigation spinner, the function bar gets a right margin
        // of 10 dip (applyDimension unit 1), which is 30 px on a screen with density 3.0.
        if (layoutParameter.shareEnabled && !layoutParameter.navigationEnabled) {
            View funcView = findViewById(R.id.llXXXFunc);
            new ViewReference().view = funcView;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
            int applyDimension = (int) TypedValue.applyDimension(1, 10, displayMetrics);
            if (funcView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) funcView.getLayoutParams();
                marginLayoutParams.setMargins(0, 0, applyDimension, 0);
                funcView.setLayoutParams(marginLayoutParams);
            }
        }
        ImageView imageView2 = (ImageView) findViewById(R.id.ivShare);
        BrowserParameter shareParameter = this.parameter;
        // 8 is View.GONE. Otherwise share starts with its disabled icon and a click listener
        // already attached, and updateShareButton switches it to the enabled icon.
        if (!shareParameter.shareEnabled) {
            imageView2.setVisibility(8);
        } else {
            if (themeColor == 1) {
                shareRes = R.drawable.btn_share_w_d;
            } else {
                shareRes = R.drawable.btn_share_b_d;
            }
            IconSet iconSet = shareParameter.shareIcon;
            if (iconSet.disabledRes != 0) {
                shareRes = iconSet.disabledRes;
            }
            imageView2.setImageResource(shareRes);
            imageView2.setOnClickListener(new BrowserClickListener(this, 1));
        }
        this.progressBar = (ProgressBar) findViewById(R.id.prgProgress);
        Spinner spinner = (Spinner) findViewById(R.id.spnSpinner);
        if (!this.parameter.navigationEnabled) {
            spinner.setVisibility(8);
        } else {
            spinner.setAdapter(new NavigationSpinnerAdapter(this));
        }
        WebView pageView = (WebView) findViewById(R.id.wvWebView);
        this.webView = pageView;
        pageView.setWebChromeClient(new InAppWebChromeClient(this, 1));
        this.webView.setWebViewClient(new InAppWebViewClient(this, 2));
        boolean wideViewPort = this.parameter.useWideViewPort;
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);
        // Wide viewport together with overview mode lays the page out at its own declared width
        // and zooms out to fit the screen.
        if (wideViewPort) {
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
        }
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        // An HTTPS page may not load HTTP resources.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        String pageUrl = this.url;
        // A URL takes priority, htmlContent is loaded only when no URL was passed, and with
        // neither the WebView stays empty.
        if (pageUrl != null) {
            this.parameter.getClass();
            this.webView.loadUrl(pageUrl);
        } else {
            HtmlContent htmlContent = this.parameter.htmlContent;
            if (htmlContent != null) {
                this.webView.loadDataWithBaseURL(htmlContent.baseUrl, htmlContent.data, htmlContent.mimeType, null, null);
            }
        }
        onWebViewReady(this.webView);
        this.history = new ArrayList();
    }

    @Override
    public void onDestroy() {
        // The WebView is paused right away, but WebViewDestroyer gets it only after the
        // zoom-controls timeout plus one second, so that task runs after this activity has gone;
        // the Handler posts to the looper of the thread running onDestroy.
        WebView currentWebView = this.webView;
        if (currentWebView != null) {
            currentWebView.onPause();
            Handler handler = new Handler();
            WebView pausedWebView = this.webView;
            handler.postDelayed(new WebViewDestroyer(pausedWebView, 2), (long) (ViewConfiguration.getZoomControlsTimeout() + 1000));
        }
        super.onDestroy();
    }
}
