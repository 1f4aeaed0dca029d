/*
 * Looks up the video behind an article media entry and fills the VipContentFragment's player with
 * it. The caller must set trace, media and fragment before execute; the trace is started in
 * onPreExecute and stopped first in onPostExecute. A null result, from a missing body, a bad
 * response or any exception, hides the video container.
 */
package app.feed;

import android.content.Context;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.view.View;

import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.squareup.picasso.Picasso;
import com.galmebex.news.content.util.ArticleMediaResult;
import com.galmebex.news.content.util.ArticleResult;
import com.galmebex.news.vip.content.ContentFragmentHolder;
import com.galmebex.news.vip.content.VipContentFragment;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public final class MediaLoadTask extends AsyncTask<Void, String, ArticleMediaResult> {

    public Trace trace;
    public ArticleResult.MediaList media;
    public ContentFragmentHolder fragment;

    @Override
    public final ArticleMediaResult doInBackground(Void... voids) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();

        // The id is the last path segment of the media URL: .../clips/abc123 gives abc123, and a
        // URL with no slash is used whole, since lastIndexOf returns -1.
        String video = media.getUrl().substring(media.getUrl().lastIndexOf('/') + 1);
        String finalUrl = "https://video.news.example/api-cowork/com-app-video?type=news&id=" + video;
        Request request = new Request.Builder().url(finalUrl).build();
        try {
            Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
            if (response.body() != null) {
                String json = response.body().string();
                // Parsing into a JSONObject first makes malformed text throw, returning null
                // before it reaches ArticleMediaResult.
                JSONObject result = new JSONObject(json);
                return ArticleMediaResult.getArticleMediaResult(result.toString());
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final void onPostExecute(ArticleMediaResult result) {
        super.onPostExecute(result);
        trace.stop();
        if (result != null) {
            VipContentFragment vip = fragment.fragment;
            // The cover image is loaded only when a large image URL is present, fitted to the
            // view's size.
            if (result.getImage().getLarge() != null) {
                Picasso.get().load(result.getImage().getLarge()).fit().into(vip.videoCover);
            }

            result.getId();

            vip.mediaController.setTitle(result.getTitle());
            vip.mediaController.setDay(result.getNews_date());
            // Without autoplay the controller gets the audio manager and setup ends; with autoplay
            // the progress bar is shown and the player, if one exists yet, is muted.
            if (!vip.autoPlay) {
                AudioManager am = (AudioManager) vip.getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                vip.mediaController.setAudioManager(am);
            }

            if (!vip.autoPlay) {
                return;
            }
            vip.videoProgressBar.setVisibility(View.VISIBLE);
            if (vip.videoView.mediaPlayer != null) {
                vip.videoView.mediaPlayer.setVolume(0f, 0f);
            }
        } else {
            fragment.fragment.videoContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        trace.start();
    }

}
