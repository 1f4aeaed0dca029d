/*
 * Closes the history tip when its page navigates to a URL whose host is close_now. It hides
 * historyAlertLayout and saves a preference flag, so the tip counts as already shown.
 */
package app.main.listeners;

import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galmebex.news.MainActivity;
import com.galmebex.news.R;

public final class CloseTipWebViewClient extends WebViewClient {
	public final MainActivity activity;
	public final SharedPreferences preferences;

	public CloseTipWebViewClient(MainActivity activity, SharedPreferences preferences) {
		this.activity = activity;
		this.preferences = preferences;
	}

	@Override
	@SuppressWarnings("deprecation")
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Uri uri = Uri.parse(url);
		if ("close_now".equals(uri.getHost())) {
			activity.historyAlertLayout.setVisibility(View.GONE);
			preferences.edit().putBoolean(activity.getString(R.string.sp_is_push_history_tip_showed), true).apply();
		}
		// This older callback returns true for every URL, so no navigation that passes through it
		// loads in the WebView.
		return true;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
		Uri uri = request.getUrl();
		if ("close_now".equals(uri.getHost())) {
			activity.historyAlertLayout.setVisibility(View.GONE);
			preferences.edit().putBoolean(activity.getString(R.string.sp_is_push_history_tip_showed), true).apply();
		}
		// The newer callback returns the default result, which lets the WebView load the URL
		// itself, close_now links included.
		return super.shouldOverrideUrlLoading(view, request);
	}
}
