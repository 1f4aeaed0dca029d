/*
 * Hosts a web page behind a configurable title bar. launch packs the "url" and "preferences"
 * extras and picks a plain start or a start for result. onCreate reads the extras back,
 * substituting default preferences, and wires the title bar, more spinner and progress bar. It
 * then configures the WebView and calls setupWebView before loading the url. Page callbacks drive
 * the progress bar and the title. Each finished page refreshes the more menu's back and forward
 * state. Back presses walk the page history before closing.
 */
package com.galmebex.lib.inappbrowser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.browser.BaseSetting;
import app.browser.BrowserClickListener;
import app.browser.BrowserPreferences;
import app.browser.LevelSetting;
import app.browser.MoreMenuAdapter;

import com.galmebex.news.R;

import java.lang.reflect.Method;

/**
 * The app's in-app browser: a title bar with close, title, share and a "more" spinner (back and
 * forward, copy url, open elsewhere, refresh; MoreMenuAdapter), a progress bar and the page. The url
 * and the look (BrowserPreferences) come as the extras "url" and "preferences". Subclasses set up
 * the page's WebView further in setupWebView.
 */
public class InAppBrowserActivity extends AppCompatActivity {

    /** 1 while a browser is on screen, 0 otherwise. */
    public static int sState;

    /**
     * Not null after onCreate, because a missing extra gives a default instance. onPageFinished
     * writes lastUrl into it.
     */
    public BrowserPreferences preferences;
    /** 1 gives the dark title bar with white icons, any other value the light one. */
    public int toolbarTheme;
    /**
     * Set in onCreate after setContentView and null before that; onToolbarAction and onBackPressed
     * check for null.
     */
    public Binding mBinding;
    public MoreMenuAdapter moreMenuAdapter;

    /** The browser's views. */
    public static final class Binding {
        public final RelativeLayout root;
        public final WebView webView;
        public final ProgressBar progressBar;
        public final TextView titleView;
        public final Spinner moreSpinner;

        /**
         * Looks up views of act_in_app_browser, so it must be built after setContentView or every
         * field is null.
         */
        Binding(Activity activity) {
            root = activity.findViewById(R.id.rlRootView);
            webView = activity.findViewById(R.id.wvWebView);
            progressBar = activity.findViewById(R.id.prgProgress);
            titleView = activity.findViewById(R.id.tvActivityTitle);
            moreSpinner = activity.findViewById(R.id.spnSpinner);
        }
    }

    /**
     * open and start both launch this class on url without asking for a result.
     */
    public static void open(Context context, String url) {
        launch(context, null, url, null, Integer.MIN_VALUE);
    }

    public static void open(Context context, String url, BrowserPreferences preferences) {
        launch(context, null, url, preferences, Integer.MIN_VALUE);
    }

    public static void start(Context context, String url) {
        launch(context, null, url, null, Integer.MIN_VALUE);
    }

    public static void start(Context context, String url, BrowserPreferences preferences) {
        launch(context, null, url, preferences, Integer.MIN_VALUE);
    }

    /**
     * Opens cls (this browser when null) on url. Integer.MIN_VALUE as requestCode, or a context that
     * is no Activity, starts it without asking for a result.
     */
    public static void launch(Context context, Class<?> cls, String url, BrowserPreferences preferences, int requestCode) {
        // isActivity decides three things: the NEW_TASK flag, whether a result can be requested,
        // and whether the slide-in transition runs.
        boolean isActivity = context instanceof Activity;
        Intent intent = new Intent(context, cls != null ? cls : InAppBrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("preferences", preferences);
        // For example, requestCode 5 from an Activity uses startActivityForResult. requestCode 5
        // from an application context starts plainly with FLAG_ACTIVITY_NEW_TASK, which a
        // non-Activity context needs to start an activity.
        if (requestCode == Integer.MIN_VALUE || !isActivity) {
            if (!isActivity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
        // The slide-up entry pairs with the slide-down exit in closeBrowser.
        if (isActivity) {
            ((Activity) context).overridePendingTransition(R.anim.translate_in_from_bottom_500, R.anim.steady);
        }
    }

    /** After an action of the more menu: its drop-down closes. */
    public static void onToolbarAction(InAppBrowserActivity activity) {
        // Before onCreate has bound the views there is no spinner to act on.
        if (activity.mBinding == null || activity.mBinding.moreSpinner == null) {
            return;
        }
        try {
            // onDetachedFromWindow is not public on Spinner, so it is reached by reflection. If
            // the lookup or call fails, the exception is only logged.
            Method detach = Spinner.class.getDeclaredMethod("onDetachedFromWindow");
            detach.setAccessible(true);
            detach.invoke(activity.mBinding.moreSpinner);
        } catch (Exception e) {
            activity.log("onToolbarAction(): e = " + e);
        }
    }

    public void log(String message) {
        Log.d("InAppBrowserActivity", message);
    }

    /** A hook for subclasses, called once the page's WebView is set up and before it loads. */
    public void setupWebView(WebView webView) {
    }

    /**
     * The setting's value replaces defaultRes unless it is 0; a LevelSetting's non-zero level is
     * the pressed drawable.
     */
    public final Drawable getSettingDrawable(BaseSetting setting, int defaultRes) {
        // A setting value of 0 falls back to defaultRes. Only a LevelSetting with a non-zero level
        // gets a pressed drawable.
        int normalRes = setting.value != 0 ? setting.value : defaultRes;
        int pressedRes = setting instanceof LevelSetting ? ((LevelSetting) setting).level : 0;
        if (pressedRes == 0) {
            return ContextCompat.getDrawable(this, normalRes);
        }
        // The pressed state goes first because a StateListDrawable uses the first matching set,
        // and the empty set matches every state.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, ContextCompat.getDrawable(this, pressedRes));
        drawable.addState(new int[0], ContextCompat.getDrawable(this, normalRes));
        return drawable;
    }

    /** Closes the browser, sliding it down, with RESULT_OK. */
    public final void closeBrowser() {
        // The result is set before finish so an opener that started for result receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
        // Called after finish so this exit animation replaces the default one.
        overridePendingTransition(0, R.anim.translate_out_to_bottom_500);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_in_app_browser);
        sState = 1;
        Intent intent = getIntent();
        // Null when launch was given null preferences, as every open and start overload passes.
        preferences = (BrowserPreferences) intent.getSerializableExtra("preferences");
        if (preferences == null) {
            preferences = new BrowserPreferences();
        }
        mBinding = new Binding(this);

        findViewById(R.id.rlActivityTitle).setVisibility(preferences.showToolbar ? View.VISIBLE : View.GONE);
        // toolbarTheme is only read in this class, and with the field's default of 0 the light bar
        // is used.
        findViewById(R.id.rlActivityTitle).setBackgroundResource(toolbarTheme == 1 ? android.R.color.black : android.R.color.white);
        mBinding.titleView.setTextColor(ContextCompat.getColor(this, toolbarTheme == 1 ? android.R.color.white : android.R.color.black));
        ImageView closeView = findViewById(R.id.ivClose);
        // Each icon falls back to the dark or light drawable that matches the bar's theme.
        closeView.setImageDrawable(getSettingDrawable(preferences.toolbarSetting, toolbarTheme == 1 ? R.drawable.btn_down_w : R.drawable.btn_down_b));
        closeView.setOnClickListener(new BrowserClickListener(this, 0));
        ImageView shareView = findViewById(R.id.ivShare);
        shareView.setImageDrawable(getSettingDrawable(preferences.moreSetting, toolbarTheme == 1 ? R.drawable.btn_share_w : R.drawable.btn_share_b));
        shareView.setOnClickListener(new BrowserClickListener(this, 1));
        moreMenuAdapter = new MoreMenuAdapter(this);
        mBinding.moreSpinner.setAdapter(moreMenuAdapter);
        mBinding.progressBar.setVisibility(preferences.showProgress ? View.VISIBLE : View.GONE);

        WebView webView = mBinding.webView;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(preferences.enableJs);
        // DOM storage is on whatever the preferences say.
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(preferences.enableZoom);
        settings.setBuiltInZoomControls(preferences.enableZoom);
        // Pinch zoom follows enableZoom, but the on-screen zoom buttons are never shown.
        settings.setDisplayZoomControls(false);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mBinding.progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                mBinding.titleView.setText(title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Shown again on a new page only when the preferences allow it; onPageFinished
                // hides it in every case.
                if (preferences.showProgress) {
                    mBinding.progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mBinding.progressBar.setVisibility(View.GONE);
                preferences.lastUrl = url;
                // Runs after each finished page, since the history only changes on navigation.
                updateMoreMenu(view);
            }
        });
        // Runs after the clients are set, so a subclass can replace them, and before loadUrl, so
        // its settings apply to the first page.
        setupWebView(webView);
        String url = intent.getStringExtra("url");
        // Without a "url" extra the WebView stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /** The back/forward row (code 0) heads the more menu once the page has a history. */
    public final void updateMoreMenu(WebView webView) {
        MoreMenuAdapter adapter = moreMenuAdapter;
        adapter.canGoBack = webView.canGoBack();
        adapter.canGoForward = webView.canGoForward();
        // Code 0 is added only when the head is not already 0, so repeated page loads do not add
        // it twice. This method only ever adds it.
        if ((adapter.canGoBack || adapter.canGoForward) && ((Integer) adapter.items.get(0)) != 0) {
            adapter.items.add(0, 0);
        }
        // Redraws the rows so the back and forward enabled states follow the new flags.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page's history first; the browser closes only from its first
        // page.
        if (mBinding != null && mBinding.webView.canGoBack()) {
            mBinding.webView.goBack();
        } else {
            closeBrowser();
        }
    }

    @Override
    public void onDestroy() {
        // Cleared as soon as any browser instance is destroyed.
        sState = 0;
        if (mBinding != null) {
            // Released before super.onDestroy, while the binding still holds the WebView.
            mBinding.webView.destroy();
        }
        super.onDestroy();
    }
}
