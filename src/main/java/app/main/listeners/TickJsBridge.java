/*
 * Exposes two JavaScript methods to a WebView. decrypt returns its argument unchanged. getTick
 * runs a TicketValidateTask on the thread pool with the stored apiKey, the given token and product
 * id 1, and reports results to a LoginCallback on the activity.
 */
package app.main.listeners;

import android.os.AsyncTask;
import android.webkit.JavascriptInterface;

import app.async.TicketValidateTask;

import com.galmebex.news.MainActivity;

public final class TickJsBridge {

	public final MainActivity activity;
	public final String apiKey;

	public TickJsBridge(MainActivity activity, String apiKey) {
		this.activity = activity;
		this.apiKey = apiKey;
	}

	@JavascriptInterface
	@SuppressWarnings("unused")
	public String decrypt(String en_token) {
		return en_token;
	}

	@JavascriptInterface
	@SuppressWarnings("unused")
	public void getTick(String token) {
		TicketValidateTask task = new TicketValidateTask();
		task.account = apiKey;
		task.ticketCode = token;
		task.productId = "1";
		task.host = new LoginCallback(activity, 4);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
