/*
 * Hosts a one-item video pager with a swipe-back edge, a toolbar with back, share and more
 * actions, and a text-to-speech player bar that has a collapsed form and an expanded form.
 * onCreate reads login and cookie state from shared preferences and parses the channel_list extra
 * into items. It then registers the media broadcast receiver and builds a VideoPagerAdapter around
 * the item whose link matches the link extra. switchVideo later replaces that adapter as
 * currentIndex moves, and the share, result and finish paths reach the shown page through
 * pagerAdapter.getCachedFragment(). ContentVideoClickListener drives the player bar and records
 * its state in isCollapsed, mediaPlaying and the application's maxSize, which onResume reads back
 * to restore the bar.
 */
package com.galmebex.news.content_video;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppBroadcastReceiver;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import app.ads.AdUtils;
import app.ads.StringUtils;
import app.content.ui.VisibilityListener;
import app.core.MultiPurposeHandler;
import app.dispatch2.MultiDispatchAdapter;
import app.feed.FabStatusTask;
import app.main.listeners.BaseActivity;
import app.news.util.NewsGlobals;
import app.scroll.BackPressedCallback;
import app.swipe.DragEdge;
import app.tts.player.TtsPlaybackController;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galmebex.news.R;
import com.galmebex.news.UdnNewsApplication;
import com.galmebex.news.api.model.ChannelOtherVideoMoreData;
import com.galmebex.news.helper.SwipeBackLayout;
import com.galmebex.tools.snslogin.member.GetWebMemberDataTask;
import com.galmebex.tools.snslogin.sqlite.WebMemberDBHelper;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements VisibilityListener so scroll callbacks can slide the expanded player bar away; its
 * fields are public, and ContentVideoClickListener reads and writes many of them directly.
 */
public class ContentVideoActivity extends BaseActivity implements VisibilityListener {
    public TextView nowTimeText;
    public TextView totalTimeText;

    /**
     * Preferences named by R.string.sp_data; onResume reads the content-alert flag from here.
     */
    public SharedPreferences appPreferences;
    /**
     * Play-mode settings; ContentVideoClickListener action 3 reads media_settings_single from here
     * to preselect the dialog choice.
     */
    public SharedPreferences mediaSettings;
    public SwipeBackLayout swipeBackLayout;
    /**
     * Assigned only in onCreate's extras branch, so it can still be null when setToolbarElevation
     * runs, which is why that method checks it.
     */
    public RelativeLayout toolBarLayout;

    public ViewPager viewPager;
    public VideoPagerAdapter pagerAdapter;

    /**
     * Value of the link extra; onCreate selects the first item whose getLink() equals it.
     */
    public String pageLink;
    /**
     * Value of the cate_name extra, shown as the toolbar title.
     */
    public String cateName;

    /**
     * Raw channel_list extra; stays an empty array when the extra cannot be parsed.
     */
    public JSONArray channelList = new JSONArray();
    /**
     * Video entries parsed from channelList in array order; currentIndex indexes into this list.
     */
    public final ArrayList<ChannelOtherVideoMoreData.Category.Item.SubCategoryItem> items = new ArrayList<ChannelOtherVideoMoreData.Category.Item.SubCategoryItem>();
    public boolean loading = false;

    /**
     * Index in items of the shown video; onCreate sets it from the link match and switchVideo
     * moves it by one.
     */
    public int currentIndex = 0;

    /**
     * Rebuilt on each tap of the more button by ContentVideoClickListener action 9.
     */
    public MenuPopupHelper popupMenu;

    public AppBroadcastReceiver mediaReceiver;
    /**
     * Player progress on a 0 to 1000 scale, computed in onResume from readCount and playCount.
     */
    public int progressPermille;
    public int mediaPosition;
    public int mediaDuration;

    public SeekBar progressBar;
    /**
     * Set true when ContentVideoClickListener action 5 advances the player, and false on close
     * (action 4), onStop and onDestroy; onResume replays the expand click only while it is true.
     */
    public Boolean mediaPlaying = false;
    /**
     * True after the bar is collapsed (action 6) and false after it is expanded (action 5); while
     * true, onShown and onHidden leave the bar alone.
     */
    public Boolean isCollapsed = false;

    /**
     * Item ids already shared from this activity, each mapped to the string "true"; the share
     * action calls trackShare only for ids not yet in this map.
     */
    public final HashMap clickedIds = new HashMap();
    public final HashMap cache = new HashMap();

    /**
     * Small player bar; most paths show or hide it together with expandedControls.
     */
    public View collapsedControls;
    public View expandedControls;
    public ImageView collapsedIcon;
    public ImageView expandedIcon;

    public TextView mediaTitle;
    public ImageButton arrowButton;
    public ConstraintLayout expandedArrowLayout;
    public LottieAnimationView collapsedPlayButton;
    public LottieAnimationView expandedPlayButton;

    /**
     * Holds the inflated more-menu items; action 9 shows this menu through a MenuPopupHelper so
     * its icons appear.
     */
    public PopupMenu moreMenuHelper;
    public ImageButton moreButton;

    // Another version's videoController / started, used only by UiDelegate's onReady kind, which the program does not construct.
    public VideoController videoController;
    public boolean started;

    // Another version's video controller type, used only by UiDelegate's onReady kind, which the program does not construct.
    public interface VideoController {
        Player player();

        interface Player {
            void setPlaying(boolean playing);
        }
    }

    /**
     * Slides the expanded player bar out and leaves it GONE (8 is View.GONE) when the scroll delta
     * is positive. This happens only while the bar is not collapsed and isFirstLaunch has been set
     * by the bar's arrow actions.
     */
    @Override
    public void onShown(int delta) {
        if (!this.isCollapsed && NewsGlobals.isFirstLaunch) {
            if (delta > 0) {
                animateControls(R.anim.up_to_down_gone_content_media, 8);
            }
        }
    }

    /**
     * Runs the same slide-out as onShown, triggered here by a negative delta.
     */
    @Override
    public void onHidden(int delta) {
        if (!this.isCollapsed && NewsGlobals.isFirstLaunch) {
            if (delta < 0) {
                animateControls(R.anim.up_to_down_gone_content_media, 8);
            }
        }
    }

    /**
     * The cached page fragment must exist, because storeSubCategory is called on it before the
     * result is set; overridePendingTransition comes right after finish so the fade replaces the
     * default exit transition.
     */
    public void finishWithAnimation() {
        this.pagerAdapter.getCachedFragment().storeSubCategory();
        setResult(Activity.RESULT_OK);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Moves currentIndex one step for "left" or "right" (any other string keeps it) and rebuilds
     * the pager for the new item. The first item opens page 0 of a "first" adapter, the last opens
     * page 2 of a "last" adapter, and any other opens page 1 of a "center" adapter. For example,
     * with 5 items, index 2 and "right" give 3, which is neither 0 nor 4, so a "center" adapter on
     * page 1. An index at or past items.size() sets no adapter, but currentIndex keeps its new
     * value.
     */
    public void switchVideo(final String direction) {
        if (direction.equals("left")) {
            currentIndex--;
        } else if (direction.equals("right")) {
            currentIndex++;
        }

        if (currentIndex < items.size()) {
            // first item
            if (currentIndex == 0) {
                // pagerAdapter now refers to the new adapter, which the share, activity-result and
                // finish paths reach through getCachedFragment().
                this.pagerAdapter = new VideoPagerAdapter(getSupportFragmentManager(), this, items.get(currentIndex), "first");
                this.viewPager.setAdapter(this.pagerAdapter);
                this.viewPager.setCurrentItem(0);
            } else {
                // check last item
                if (currentIndex == items.size() - 1) {
                    this.pagerAdapter = new VideoPagerAdapter(getSupportFragmentManager(), this, items.get(currentIndex), "last");
                    this.viewPager.setAdapter(this.pagerAdapter);
                    this.viewPager.setCurrentItem(2);
                } else {
                    // center
                    this.pagerAdapter = new VideoPagerAdapter(getSupportFragmentManager(), this, items.get(currentIndex), "center");
                    this.viewPager.setAdapter(this.pagerAdapter);
                    this.viewPager.setCurrentItem(1);
                }
            }
        }
    }

    // media control functions
    public void setControlsVisible(boolean isVisible) {
        // The views are looked up in onCreate. Any failure here is printed and ignored.
        try {
            // Showing the bar while the expanded part is off screen first clicks the arrow button,
            // which runs ContentVideoClickListener action 5 and so may advance the player before
            // both bars are made visible.
            if (isVisible) {
                if (!expandedControls.isShown()) {
                    arrowButton.callOnClick();
                }

                collapsedControls.setVisibility(View.VISIBLE);
                expandedControls.setVisibility(View.VISIBLE);
            } else {
                collapsedControls.setVisibility(View.GONE);
                expandedControls.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Elevation is stickyValue capped at 1000 and divided by 100 in integer arithmetic, so 450
     * gives 4.0, 1500 gives 10.0 and anything under 100 gives 0; when highEnough is false the
     * elevation is 0.
     */
    public void setToolbarElevation(int stickyValue, boolean highEnough) {
        if (toolBarLayout != null) {
            if (highEnough) {
                int newValue = stickyValue >= 1000 ? 1000 : stickyValue;
                toolBarLayout.setElevation((newValue / 100) * 1.0f);
            } else {
                toolBarLayout.setElevation(0);
            }
        }
    }

    /**
     * Both icons switch to the playing images only if at least one bar is visible; otherwise
     * nothing changes.
     */
    public void updatePlayIcons() {
        try {
            if (collapsedControls.getVisibility() == View.VISIBLE || expandedControls.getVisibility() == View.VISIBLE) {
                collapsedIcon.setImageResource(R.mipmap.icon_btn_playing_s);
                expandedIcon.setImageResource(R.mipmap.icon_btn_playing);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The animation runs on the expanded bar, and the given visibility is applied only when it
     * ends, so during a slide-out the bar stays visible until the last frame.
     */
    public void animateControls(int animId, final int visibility) {
        Animation mAnimation = AnimationUtils.loadAnimation(getApplicationContext(), animId);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                expandedControls.setVisibility(visibility);
            }
        });
        expandedControls.startAnimation(mAnimation);
    }

    /**
     * Refills items from the array; a null array leaves items as it was. Each entry is parsed
     * inside its own try, so an entry that is not an object or fails Gson conversion is printed
     * and skipped without stopping the loop.
     */
    public void parseChannelList(JSONArray array) {
        if (array != null) {
            int count = array.length();
            if (items != null) {
                // items is final and initialised at declaration, so it is never null here and is
                // cleared in place, keeping other references to the list valid.
                items.clear();
            }

            for (int i = 0; i < array.length(); i++) {
                try {
                    // entries carrying a udnMobileType are not video items
                    if (!array.getJSONObject(i).has("udnMobileType")) {
                        // SubCategoryTypeToken supplies the generic type Gson needs to build a
                        // SubCategoryItem from the entry's JSON text.
                        TypeToken<ChannelOtherVideoMoreData.Category.Item.SubCategoryItem> type = new SubCategoryTypeToken();
                        Type json = type.getType();
                        ChannelOtherVideoMoreData.Category.Item.SubCategoryItem data = new Gson().fromJson(array.get(i).toString(), json);
                        items.add(data);
                    }
                } catch (Exception e) {
                    e.toString();
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Formats seconds as minutes:seconds; values under 10 are passed to StringUtils.padNumber with "0". Up
     * to 3600, 125 gives minutes 2, seconds 5, and 3600 gives minutes 60, seconds 0. Above 3600,
     * minutes keep counting past the hour: 3725 gives 62 and 5, and 3660 gives 61 and 0.
     */
    public String formatDuration(int totalSeconds) {
        int hours = totalSeconds;
        int minutes = 0;
        int seconds = hours;

        // Above 3600 the hours > 60 test always holds, so this branch splits into total minutes
        // and seconds in the same way as the else branch.
        if (totalSeconds > 3600) {
            if (hours != 0) {
                if (hours > 60) {
                    minutes = hours / 60;
                    seconds = hours % 60;

                    if (seconds == 0) {
                        seconds = 0;
                    }
                }
            } else {
                seconds = 0;
            }
        } else {
            minutes = totalSeconds / 60;
            seconds = totalSeconds % 60;
            if (seconds == 0) {
                seconds = 0;
            }
        }

        // Values of 10 or more are joined as plain numbers, so 754 seconds gives minutes 12 and
        // seconds 34, that is "12:34".
        return (minutes < 10 ? StringUtils.padNumber(minutes, "0") : minutes) + ":" + (seconds < 10 ? StringUtils.padNumber(seconds, "0") : seconds);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 9999 is forwarded, and only once pagerAdapter exists; its cached
        // fragment is then expected to be non-null.
        if (requestCode == 9999) {
            if (this.pagerAdapter != null) {
                this.pagerAdapter.getCachedFragment().onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_video);

        int resId = R.string.sp_data;
        this.appPreferences = getSharedPreferences(getString(resId), MODE_PRIVATE);

        SharedPreferences stringPref =
                getSharedPreferences(getString(R.string.sp_account_data), MODE_PRIVATE);
        // A stored current web account marks the user as logged in; a missing one leaves
        // NewsGlobals.isLoggedIn as it was rather than resetting it.
        String currentWebAccount = stringPref.getString(getString(R.string.sp_currentWebAccount), null);
        if (currentWebAccount != null) {
            NewsGlobals.isLoggedIn = true;
        }

        this.mediaSettings = getSharedPreferences("media_settings", MODE_PRIVATE);

        // for member cookie
        SharedPreferences accountPrefs = getSharedPreferences(getString(R.string.sp_account_data), MODE_PRIVATE);
        // A stored member cookie is copied to NewsGlobals at once; otherwise, if an account is
        // known, member data is read from WebMemberDBHelper on a background thread and handed to
        // MemberCookieListener.
        if ((accountPrefs.getString(getString(R.string.sp_memberCookie), null)) != null) {
            NewsGlobals.memberCookies = accountPrefs.getString(getString(R.string.sp_memberCookie), null);
        } else {
            String account = accountPrefs.getString(getString(R.string.sp_currentWebAccount), null);
            // if account is not null get web data in local sqlite
            if (account != null) {
                WebMemberDBHelper webMemberDBHelper = new WebMemberDBHelper(ContentVideoActivity.this);
                GetWebMemberDataTask getWebMemberDataTask = new GetWebMemberDataTask(webMemberDBHelper, account);
                getWebMemberDataTask.setOnGetMemberDataListener(new MemberCookieListener());
                // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
                // queueing on the serial default executor.
                getWebMemberDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.pageLink = extras.getString("link");
            try {
                // If the array cannot be parsed, parseChannelList is skipped and items stays
                // empty, so no item matches further down and no adapter is created.
                this.channelList = new JSONArray(extras.getString("channel_list"));
                extras.getString("channel_code");
                extras.getString("cate_name");
                extras.getString("channel_code");
                extras.getString("cate_name");

                parseChannelList(this.channelList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // mediaReceiver
        this.mediaReceiver = new AppBroadcastReceiver(this, 2);
        // Registered with LocalBroadcastManager, so only in-process broadcasts with one of these
        // actions reach the receiver; onDestroy unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("media_action_start");
        filter.addAction("media_action_play");
        filter.addAction("media_action_pause");
        filter.addAction("media_action_stop");
        filter.addAction("media_action_next");
        filter.addAction("media_action_previous");
        filter.addAction("media_action_stop_before");
        filter.addAction("media_action_load_success");
        filter.addAction("media_action_progress");

        try {
            LocalBroadcastManager.getInstance(this).registerReceiver(mediaReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // screen size class
        int orientation = getResources().getConfiguration().orientation;
        // The lock value is 2 for extra-large screens, 1 for large ones and 0 for all others, and
        // applyOrientation applies it to this activity right away.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            NewsGlobals.orientationLock = 2;
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            NewsGlobals.orientationLock = 1;
        } else {
            NewsGlobals.orientationLock = 0;
        }
        NewsGlobals.applyOrientation(this);

        if (extras != null) {
            if (!extras.getBoolean("push_news")) {
                extras.getInt("memberOnly");
                extras.getInt("cateId");
                extras.getInt("articleId");
                cateName = extras.getString("cate_name");

                if (cateName != null) {
                    if (cateName.equals("快訊")) {
                        extras.getInt("channel_MainType");
                    }
                }

                extras.getString("content_url");
                String channelCode = extras.getString("channel_code");
                if (channelCode != null) {
                    if (channelCode.equals("search")) {
                        String searchWordFromIntent = extras.getString("search_word");
                        try {
                            URLDecoder.decode(searchWordFromIntent, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }

                // udn mobile page type
                extras.getString("udnMobileType");
            } else {
                extras.getBoolean("isFromAuthor");
                if (getIntent().hasExtra("sentPushEvent")) {
                    extras.getBoolean("sentPushEvent");
                    extras.getString("custom_page_previousPageView");
                }
            }

            // Runs on each launch that carries extras; onResume starts another one only when the
            // content-alert flag is set.
            FabStatusTask fabStatusTask = new FabStatusTask();
            fabStatusTask.listener = new AdUtils(ContentVideoActivity.this);
            fabStatusTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            // init viewPager
            this.viewPager = findViewById(R.id.content_viewPager);
            // The page's view setup below runs only when the intent carried extras.
            this.viewPager.addOnPageChangeListener(new PageChangeListener(this, 0));

            //init SwipeBackLayout
            this.swipeBackLayout = findViewById(R.id.SwipeBackLayout);
            int width;
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            width = metrics.widthPixels;
            this.swipeBackLayout.setDragEdge(DragEdge.LEFT);
            // The left-edge drag is limited to a sixth of the screen width, for example 180 pixels
            // on a 1080-pixel-wide display.
            this.swipeBackLayout.setDragLeftLimitRange(width / 6);
            this.swipeBackLayout.setOnSwipeBackListener(new MultiPurposeHandler(this, 14));

            // init toolbar
            toolBarLayout = findViewById(R.id.contentToolBarLayout);

            // title
            ((TextView) (findViewById(R.id.content_title))).setText(cateName);

            // back
            ((ImageButton) (findViewById(R.id.icon_back))).setOnClickListener(new ContentVideoClickListener(this, 7));

            // share
            ((ImageButton) (findViewById(R.id.icon_share))).setOnClickListener(new ContentVideoClickListener(this, 8));

            // more button
            this.moreButton = (ImageButton) (findViewById(R.id.icon_more));
            // The menu is inflated into a PopupMenu, but action 9 displays it through a
            // MenuPopupHelper built on the same menu.
            this.moreMenuHelper = new PopupMenu(this, this.moreButton);
            new SupportMenuInflater(this).inflate(R.menu.article_video_more_menu, this.moreMenuHelper.getMenu());
            this.moreMenuHelper.setOnMenuItemClickListener(new MultiDispatchAdapter(this, 17));
            this.moreButton.setOnClickListener(new ContentVideoClickListener(this, 9));
        }

        // The player bar's controls are looked up whether or not the intent had extras, as onResume
        // and the player's broadcasts use them.
        this.collapsedControls = findViewById(R.id.media_control_collapsed);
        this.expandedControls = findViewById(R.id.media_control_expanded);
        this.mediaTitle = findViewById(R.id.media_title);
        this.arrowButton = findViewById(R.id.media_arrow);
        this.expandedArrowLayout = findViewById(R.id.media_arrow_expanded);
        final ImageButton arrowCollapseButton = findViewById(R.id.media_article);
        this.collapsedIcon = findViewById(R.id.media_icon_btn_collapsed);
        this.expandedIcon = findViewById(R.id.media_icon_btn_expanded);
        this.collapsedPlayButton = findViewById(R.id.media_control_button_collapsed);
        this.progressBar = findViewById(R.id.media_progress_bar);

        this.mediaTitle.setOnClickListener(new FocusListAdapter(0));
        // Code 10 has no case of its own in ContentVideoClickListener, so the collapsed button
        // takes the default path that the expanded button's code 0 also uses.
        this.collapsedPlayButton.setOnClickListener(new ContentVideoClickListener(this, 10));
        this.expandedPlayButton = findViewById(R.id.media_control_button_expanded);
        this.expandedPlayButton.setOnClickListener(new ContentVideoClickListener(this, 0));

        ((ImageButton) (findViewById(R.id.media_next))).setOnClickListener(new ContentVideoClickListener(this, 1));
        ((ImageButton) (findViewById(R.id.media_previous))).setOnClickListener(new ContentVideoClickListener(this, 2));
        ((ConstraintLayout) (findViewById(R.id.media_setting_layout))).setOnClickListener(new ContentVideoClickListener(this, 3));
        ((ConstraintLayout) (findViewById(R.id.media_close_layout))).setOnClickListener(new ContentVideoClickListener(this, 4));
        // Code 5 expands the bar and code 6 collapses it; onResume clicks these views again to
        // restore the state stored in maxSize.
        this.arrowButton.setOnClickListener(new ContentVideoClickListener(this, 5));
        this.expandedArrowLayout.setOnClickListener(new ContentVideoClickListener(this, 6));

        // Picks the first item whose link equals pageLink and builds the adapter with the same
        // first, center or last mapping as switchVideo. With no match, or with a null pageLink, no
        // adapter is set and currentIndex stays 0.
        if (extras != null) {
            String getLink = this.pageLink;
            if (this.items != null) {
                if (this.items.size() != 0) {
                    for (int i = 0; i < this.items.size(); i++) {
                        String itemLink = this.items.get(i).getLink();
                        if (itemLink != null) {
                            if (itemLink.equals(getLink)) {
                                this.currentIndex = i;
                                if (i == 0) {
                                    this.pagerAdapter = new VideoPagerAdapter(getSupportFragmentManager(), this, items.get(i), "first");
                                    this.viewPager.setAdapter(this.pagerAdapter);
                                    this.viewPager.setCurrentItem(0);
                                } else {
                                    if (i == this.items.size() - 1) {
                                        this.pagerAdapter = new VideoPagerAdapter(getSupportFragmentManager(), this, items.get(i), "last");
                                        this.viewPager.setAdapter(this.pagerAdapter);
                                        this.viewPager.setCurrentItem(2);
                                    } else {
                                        // center
                                        this.pagerAdapter = new VideoPagerAdapter(getSupportFragmentManager(), this, items.get(i), "center");
                                        this.viewPager.setAdapter(this.pagerAdapter);
                                        this.viewPager.setCurrentItem(1);
                                    }
                                }

                                // Stopping here keeps the first match when several items share the
                                // link.
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Registered with this activity as lifecycle owner, so the callback is active only while
        // the activity is started and is removed when it is destroyed.
        this.getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 2));
    }

    @Override
    public void onDestroy() {
        // Clears both the playing flag and the receiver registration; an unregister failure is
        // printed and ignored.
        super.onDestroy();
        try {
            this.mediaPlaying = false;
            try {
                if (this.mediaReceiver != null) {
                    LocalBroadcastManager.getInstance(this).unregisterReceiver(mediaReceiver);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Once the content alert has been shown, the FAB status task runs again on every resume.
        Boolean isAlertShown = appPreferences.getBoolean(getString(R.string.sp_alert_content_shown), false);
        if (isAlertShown) {
            FabStatusTask fabStatusTask = new FabStatusTask();
            fabStatusTask.listener = new AdUtils(ContentVideoActivity.this);
            fabStatusTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        // maxSize is kept on the application object: ContentVideoClickListener sets 1001 on expand
        // (action 5) and 1002 on collapse (action 6), while 1000 hides both bars here.
        int maxSize = ((UdnNewsApplication) getApplication()).maxSize;
        if (maxSize == 1000) {
            setControlsVisible(false);
        } else if (maxSize == 1002) {
            // In the collapsed state the collapse click is replayed only while the player reports
            // playing, which restores the small bar.
            if (((UdnNewsApplication) (getApplicationContext())).isPlaying()) {
                expandedArrowLayout.callOnClick();
            }

            this.mediaTitle.setText((((UdnNewsApplication) (getApplication())).getCurrentItem()).url);
        } else if (maxSize == 1001) {
            // The expanded state is replayed only if this activity advanced the player itself
            // (mediaPlaying) and the player still reports playing.
            if (this.mediaPlaying && (((UdnNewsApplication) (getApplicationContext())).isPlaying())) {
                this.arrowButton.callOnClick();
            }

            this.mediaTitle.setText((((UdnNewsApplication) (getApplication())).getCurrentItem()).url);
        }

        // While playing, the pause images are shown. Otherwise a lastTtsUrl of "pause" keeps the
        // small bar visible with the play images, and any other value hides both bars.
        if (((UdnNewsApplication) (getApplicationContext())).isPlaying()) {
            this.collapsedIcon.setImageResource(R.mipmap.icon_btn_pausing_s);
            this.expandedIcon.setImageResource(R.mipmap.icon_btn_pausing);
        } else {
            if (!NewsGlobals.lastTtsUrl.equals("pause")) {
                this.collapsedIcon.setImageResource(R.mipmap.icon_btn_playing_s);
                this.expandedIcon.setImageResource(R.mipmap.icon_btn_playing);
                collapsedControls.setVisibility(View.GONE);
                expandedControls.setVisibility(View.GONE);
            } else {
                if (NewsGlobals.lastTtsUrl.equals("pause")) {
                    collapsedControls.setVisibility(View.VISIBLE);
                    this.collapsedIcon.setImageResource(R.mipmap.icon_btn_playing_s);
                    this.expandedIcon.setImageResource(R.mipmap.icon_btn_playing);
                }
            }
        }

        // Lottie progress is a fraction from 0 to 1; the float cast avoids integer division, so 30
        // of 120 gives 0.25.
        this.collapsedPlayButton.setProgress((float) NewsGlobals.readCount / NewsGlobals.playCount);
        this.expandedPlayButton.setProgress((float) NewsGlobals.readCount / NewsGlobals.playCount);

        // Both time labels are looked up again on each resume and filled with formatDuration of
        // the counts.
        this.nowTimeText = (TextView) findViewById(R.id.media_progress_now_time);
        this.totalTimeText = (TextView) findViewById(R.id.media_progress_total_time);
        this.nowTimeText.setText(formatDuration(NewsGlobals.readCount));
        this.totalTimeText.setText(formatDuration(NewsGlobals.playCount));

        try {
            ((((UdnNewsApplication) (getApplication())).getDataManager())).bindSeekBar((this.progressBar));
            // The fraction is rounded to two decimals and scaled to 1000: 37 of 120 gives 0.3083,
            // rounded to 31, then 0.31 and 310.
            double percent = ((double) NewsGlobals.readCount / (double) NewsGlobals.playCount);
            int percentInt = (int) ((Math.round(percent * 100)) / 100.0 * 1000);
            this.progressPermille = percentInt;
            TtsPlaybackController player = ((UdnNewsApplication) (getApplication())).mediaPlayer;
            // A null data manager or player ends this block through the catch, and the lines above
            // it have already run.
            ProgressBar playerProgress = player.getSeekBar();
            if (playerProgress != null) {
                playerProgress.setProgress(this.progressPermille);
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        // Stopping clears mediaPlaying, so a later onResume in the expanded state does not replay
        // the expand click.
        super.onStop();
        try {
            this.mediaPlaying = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
