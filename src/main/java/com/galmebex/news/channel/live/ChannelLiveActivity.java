/*
 * Plays one entry from a JSON video list passed in the launching intent, chosen by its id.
 * onCreate finds the views and passes this activity to click, info and completion listeners, each
 * with its own integer. It then reads "video_list" and "video_id" and calls loadVideoById, which
 * sets currentIndex, shows or hides the live badge and starts playback. The previous and next
 * buttons are hidden at the ends of the list. onPause stores the playback position and onResume
 * seeks back to it.
 */
package com.galmebex.news.channel.live;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.galmebex.news.R;

import listeners.ChannelClickListener;
import listeners.VideoInfoListener;
import listeners.VideoCompletionListener;

import org.json.JSONArray;
import org.json.JSONException;

public class ChannelLiveActivity extends AppCompatActivity {
    public VideoView videoView;
    public ProgressBar progressBar;
    /**
     * Playback position in milliseconds, captured in onPause. It starts at 0, so the first
     * onResume after onCreate seeks to the start.
     */
    public int savedPosition;
    public ImageView liveDot;

    public LinearLayout liveLayout;
    public ImageButton beforeButton;
    public ImageButton nextButton;

    public MediaController mediaController;

    public JSONArray videoList;
    //id
    public String videoId;

    /**
     * Index into videoList of the entry last matched by loadVideoById. If no id matches, it keeps
     * its previous value, which is 0 on the first load.
     */
    public int currentIndex;

    /**
     * Scans the whole list without stopping at a match, so with duplicate ids the last matching
     * entry decides currentIndex and what is shown. Entries without "id" are skipped. Any other
     * malformed entry throws JSONException to the caller.
     */
    public void loadVideoById(String id) throws JSONException {
        // 根據 id 遍歷影片清單
        for (int i = 0; i < videoList.length(); i++) {
            if (!videoList.getJSONObject(i).has("id")) {
                continue;
            }
            if (videoList.getJSONObject(i).getString("id").equals(id)) {
                currentIndex = i;
                if (videoList.getJSONObject(i).has("live_status") &&
                        videoList.getJSONObject(currentIndex).getString("live_status").equals("LIVE")) {
                    // A live entry shows the live badge and hides both navigation buttons.
                    liveLayout.setVisibility(View.VISIBLE);
                    beforeButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);


                    // Fades the dot from opaque to invisible over one second. A repeat count of -1
                    // means the fade repeats without end.
                    Animation startAnimation = new AlphaAnimation(1f, 0f);
                    startAnimation.setDuration(1000);
                    startAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                    startAnimation.setRepeatCount(-1);
                    liveDot.startAnimation(startAnimation);
                } else {
                    liveLayout.setVisibility(View.GONE);
                }
                // 若存在則執行輪播
                if (!videoList.getJSONObject(currentIndex).has("source") ||
                        videoList.getJSONObject(currentIndex).getString("source").equals("")) {

                } else {
                    // Runs only when the entry has a non-empty source. Otherwise nothing is played
                    // and the video view's visibility is left unchanged.
                    videoView.setVisibility(View.VISIBLE);
                    videoView.setVideoURI(Uri.parse(videoList.getJSONObject(currentIndex).getString("source")));
                    videoView.start();
                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_live_channel);

        savedPosition = 0;

        liveLayout = findViewById(R.id.icon_live_layout);
        liveDot = findViewById(R.id.icon_live_dot);
        progressBar = findViewById(R.id.progressBar);

        mediaController = new MediaController(this);
        FrameLayout videoClickFrame = findViewById(R.id.video_click_frame);
        // Each listener receives this activity and a code. The video area, info and completion
        // listeners get 0, the previous button gets 1 and the next button gets 2.
        videoClickFrame.setOnClickListener(new ChannelClickListener(this, 0));


        videoView = findViewById(R.id.videoView);
        // The controller is anchored to the video view and drives it, so its playback controls
        // appear over the video.
        mediaController.setAnchorView(videoView);
        mediaController.setMediaPlayer(videoView);

        videoView.setOnInfoListener(new VideoInfoListener(this, 0));

        videoView.setOnCompletionListener(new VideoCompletionListener(this, 0));
        videoView.setMediaController(mediaController);

        beforeButton = findViewById(R.id.btn_before);
        beforeButton.setOnClickListener(new ChannelClickListener(this, 1));

        nextButton = findViewById(R.id.btn_next);
        nextButton.setOnClickListener(new ChannelClickListener(this, 2));

        //建立intent
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();

        //接收json，id
        if (bundle != null) {
            // Without extras nothing is loaded, and videoList stays null.
            try {
                videoList = new JSONArray(bundle.getString("video_list"));
                videoId = bundle.getString("video_id");

                loadVideoById(videoId);
                // Because of the else-if, a single-entry list (where index 0 is also the last)
                // hides only the previous button. For index 3 in a list of 4 entries, only the
                // next button is hidden.
                if (currentIndex == 0) {
                    beforeButton.setVisibility(View.GONE);
                } else if (currentIndex == videoList.length() - 1) {
                    nextButton.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                // A malformed list or entry is only logged. The activity stays open with whatever
                // loadVideoById had set before the failure.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            // The position is read before pausing so that onResume can seek back to it. The
            // progress bar is shown while the video is paused.
            savedPosition = videoView.getCurrentPosition();
            videoView.pause();
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            // This also runs right after onCreate, so playback is started again here even when
            // loadVideoById already started it.
            videoView.seekTo(savedPosition);
            videoView.start();
        }
    }
}
