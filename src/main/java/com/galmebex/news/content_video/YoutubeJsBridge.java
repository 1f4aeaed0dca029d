/*
 * Receives JavaScript calls from a ContentVideoPageFragment's web page and forwards YouTube
 * playback events to that fragment. Each event JSON is stored in the fragment's videoEventJson
 * before trackVideoEvent is called.
 */
package com.galmebex.news.content_video;

import android.webkit.JavascriptInterface;

import org.json.JSONObject;

public final class YoutubeJsBridge {

    public final ContentVideoPageFragment fragment;

    public YoutubeJsBridge(ContentVideoPageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The event is stored even when incomplete. Tracking runs only when all seven keys are
     * present, and it then reports progress 0 with an empty label. Malformed JSON throws before
     * anything is stored and is only logged.
     */
    @JavascriptInterface
    public void handleYoutubeGA(String str) {
        ContentVideoPageFragment contentVideoPageFragment = this.fragment;
        try {
            JSONObject eventJson = new JSONObject(str);
            contentVideoPageFragment.videoEventJson = eventJson;
            if (eventJson.has("action") && eventJson.getString("action") != null && eventJson.has("currentTime") && eventJson.getString("currentTime") != null && eventJson.has("totalDuration") && eventJson.getString("totalDuration") != null && eventJson.has("title") && eventJson.getString("title") != null && eventJson.has("progress") && eventJson.getString("progress") != null && eventJson.has("videoUrl") && eventJson.getString("videoUrl") != null && eventJson.has("videoId") && eventJson.getString("videoId") != null) {
                eventJson.getString("progress");
                contentVideoPageFragment.trackVideoEvent(0, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public String getStatement() {
        return "html";
    }

    /**
     * progress and the second argument go straight to trackVideoEvent. The third argument must be
     * a JSON object, or nothing is stored or tracked.
     */
    @JavascriptInterface
    public void youtubeModuleProgressPercentage(int progress, String str, String str2) {
        try {
            JSONObject eventJson = new JSONObject(str2);
            ContentVideoPageFragment contentVideoPageFragment = this.fragment;
            contentVideoPageFragment.videoEventJson = eventJson;
            contentVideoPageFragment.trackVideoEvent(progress, str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the activity's play icons. A host activity other than ContentVideoActivity throws
     * ClassCastException, which is caught and logged.
     */
    @JavascriptInterface
    public void pauseTTS() {
        ContentVideoPageFragment contentVideoPageFragment = this.fragment;
        try {
            ((ContentVideoActivity) contentVideoPageFragment.activity).updatePlayIcons();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
