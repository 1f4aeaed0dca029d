/*
 * Bridges page JavaScript in an article WebView to its fragment, mainly for embedded video.
 * Progress and event reports arrive as JSON and are stored on the fragment as its videoData before
 * progress tracking. Anchor scrolling and play-icon updates are passed back to the host. All
 * failures are caught and printed, so no exception goes back to the page.
 */
package app.content.ui;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import app.dispatch.DispatchRunnable;

import com.galmebex.news.content_video.ContentVideoActivity;

import org.json.JSONObject;

public final class ArticleVideoBridge {

    public final ArticleFragment fragment;
    public final Context context;

    public ArticleVideoBridge(ArticleFragment fragment, FragmentActivity context) {
        this.fragment = fragment;
        this.context = context;
    }

    @JavascriptInterface
    public String getStatement() {
        // The page always gets the fixed string html.
        return "html";
    }

    @JavascriptInterface
    public void printHTML(String html) {
    }

    @JavascriptInterface
    public void scrollToAnchor(String anchor) {
        Context context = this.context;
        // JavaScript calls arrive off the UI thread, so the scroll is run through runOnUiThread.
        // When the context is not an Activity, the anchor is ignored.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new DispatchRunnable(15, this, anchor));
        }
    }

    @JavascriptInterface
    public void youtubeModuleProgressPercentage(int percent, String url, String jsonString) {
        try {
            // If the JSON does not parse, the exception happens before the assignment, so the
            // fragment keeps its previous videoData and nothing is tracked.
            JSONObject jsonObject = new JSONObject(jsonString);
            fragment.videoData = jsonObject;
            fragment.trackVideoProgress(percent, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void pauseTTS() {
        try {
            ((ContentVideoActivity) fragment.hostActivity).updatePlayIcons();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void handleYoutubeGA(String youtubeData) {
        try {
            JSONObject jsonObject = new JSONObject(youtubeData);
            // The parsed object is stored even when the key check below fails, so videoData can
            // hold an incomplete event.
            fragment.videoData = jsonObject;
            // Tracking runs only when all seven keys are present: action, currentTime,
            // totalDuration, title, progress, videoUrl and videoId.
            if (jsonObject.has("action") &&
                    jsonObject.getString("action") != null &&
                    jsonObject.has("currentTime") &&
                    jsonObject.getString("currentTime") != null &&
                    jsonObject.has("totalDuration") &&
                    jsonObject.getString("totalDuration") != null &&
                    jsonObject.has("title") &&
                    jsonObject.getString("title") != null &&
                    jsonObject.has("progress") &&
                    jsonObject.getString("progress") != null &&
                    jsonObject.has("videoUrl") &&
                    jsonObject.getString("videoUrl") != null &&
                    jsonObject.has("videoId") &&
                    jsonObject.getString("videoId") != null) {
                jsonObject.getString("progress");
                fragment.trackVideoProgress(0, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
