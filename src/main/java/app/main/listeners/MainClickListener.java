/*
 * Runs one of MainActivity's click actions, chosen by the index fixed at construction. Indices 0
 * to 20 each have their own case, and any other value takes the default branch. The actions open
 * article, sort, paper and IabFragment screens, step through a chain of onboarding tips, drive the
 * audio player and its control panel, and switch between the news and VIP sections. They work by
 * changing MainActivity's public views and flags, NewsGlobals statics and the sp_data preferences,
 * which the screens and later clicks read.
 */
package app.main.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.analytics.AnalyticsTracker;
import app.analytics.AppSection;
import app.analytics.CateEventAppNews;
import app.analytics.EventAction;
import app.analytics.EventCategory;
import app.analytics.HomeOption;
import app.analytics.NewsChannelIndex;
import app.analytics.VipChannelIndex;
import app.analytics.VipHomePage;
import app.article.Article;
import app.feed2.ChannelFragment;
import app.news.util.NewsGlobals;
import app.iab.IabFragment;
import app.news.list.ChannelMainFragment;

import com.galmebex.news.MainActivity;
import com.galmebex.news.R;
import com.galmebex.news.UdnNewsApplication;
import com.galmebex.news.content_v2.ContentFragment;
import com.galmebex.news.content_video.DialogClickListener;
import com.galmebex.news.sort.SortActivity;
import com.galmebex.news.vip.content.VipContentActivity;
import com.galmebex.news.vip.paper.PaperActivity;
import com.galmebex.tools.snslogin.page.Fragment_WebMember;

import java.util.Objects;

import org.json.JSONObject;

/**
 * Click listener for the views of MainActivity; {@code index} selects the action to run.
 */
public final class MainClickListener implements View.OnClickListener {

    /**
     * Fixed at construction, so each view that needs a different action gets its own instance.
     */
    public final int index;
    public final MainActivity activity;

    public MainClickListener(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (index) {
            case 0: {
                activity.mediaActive = false;
                Article existingArticle = ((UdnNewsApplication) activity.getApplication()).getCurrentItem();
                if (!NewsGlobals.appVersionName.equals("podcast")) {
                    // An article whose source contains "vip" opens VipContentActivity with the VIP
                    // channel list. Any other article opens ContentFragment with the news list,
                    // and both branches fill the same bundle keys.
                    if (!existingArticle.source.contains("vip")) {
                        String mainCategory = ((UdnNewsApplication) activity.getApplication()).getCurrentChannel();
                        Intent intent = new Intent(activity, ContentFragment.class);
                        Bundle bundle = new Bundle();
                        // parseInt needs title and author to hold decimal integers, so "12"
                        // becomes 12. Any other text throws NumberFormatException out of onClick,
                        // and the VIP branch below has the same requirement.
                        bundle.putInt("cateId", Integer.parseInt(existingArticle.title));
                        bundle.putInt("articleId", Integer.parseInt(existingArticle.author));
                        bundle.putSerializable("channel_list", activity.getNewsItems());
                        bundle.putInt("channel_MainType", 0);
                        bundle.putString("news_headline", existingArticle.url);
                        bundle.putString("cateName", existingArticle.date);
                        bundle.putString("content_url", existingArticle.source);
                        bundle.putString("channel_code", mainCategory);
                        bundle.putString("udnMobileType", "news");
                        intent.putExtras(bundle);
                        // Both branches use request code 9997, so a result handler cannot tell
                        // them apart by code alone.
                        activity.startActivityForResult(intent, 9997);
                        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    } else {
                        String mainCategory = ((UdnNewsApplication) activity.getApplication()).getCurrentChannel();
                        Intent intent = new Intent(activity, VipContentActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("cateId", Integer.parseInt(existingArticle.title));
                        bundle.putInt("articleId", Integer.parseInt(existingArticle.author));
                        bundle.putSerializable("channel_list", activity.getVipItems());
                        bundle.putInt("channel_MainType", 0);
                        bundle.putString("news_headline", existingArticle.url);
                        bundle.putString("cateName", existingArticle.date);
                        bundle.putString("content_url", existingArticle.source);
                        bundle.putString("channel_code", mainCategory);
                        bundle.putString("udnMobileType", "news");
                        intent.putExtras(bundle);
                        activity.startActivityForResult(intent, 9997);
                        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                }
                break;
            }

            case 1: {
                MainActivity mainActivity = activity;
                mainActivity.findViewById(R.id.layout_container_iab).setVisibility(View.VISIBLE);
                // Tracking errors are caught and printed, so the fragment below is still added.
                // entrancePage changes only when tracking completes.
                try {
                    EventCategory categoryEvent;
                    com.bumptech.glide.e_2 eventSource;
                    AppSection appSection;
                    com.bumptech.glide.d_2 channelIndex;
                    // An app version name of "focus" or empty counts as the home screen. Any other
                    // name is logged as a category event with that name and
                    // NewsGlobals.lastCategoryName. In both cases isAdEnabled false selects the
                    // VIP section and true the news section.
                    if (NewsGlobals.appVersionName.equals("focus") || NewsGlobals.appVersionName.equals("")) {
                        categoryEvent = EventCategory.home_event;
                        eventSource = HomeOption.INSTANCE;
                        if (!NewsGlobals.isAdEnabled) {
                            appSection = AppSection.app_vip;
                            channelIndex = VipHomePage.INSTANCE;
                        } else {
                            appSection = AppSection.app_news;
                            channelIndex = new NewsChannelIndex(NewsGlobals.lastCategoryName);
                        }
                    } else {
                        categoryEvent = EventCategory.cate_event;
                        eventSource = new CateEventAppNews(NewsGlobals.appVersionName, NewsGlobals.lastCategoryName);
                        if (!NewsGlobals.isAdEnabled) {
                            appSection = AppSection.app_vip;
                            channelIndex = new VipChannelIndex(NewsGlobals.lastCategoryName);
                        } else {
                            appSection = AppSection.app_news;
                            channelIndex = new NewsChannelIndex(NewsGlobals.lastCategoryName);
                        }
                    }
                    AnalyticsTracker.INSTANCE.trackStoryEvent(
                        mainActivity,
                        EventAction.click_subscribe,
                        categoryEvent,
                        channelIndex,
                        appSection,
                        eventSource,
                        null, null, null, null, null, null, null,
                        "App_upper right corner");
                    NewsGlobals.entrancePage = AnalyticsTracker.getPageUrl(channelIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MainActivity.updatePreviousPageView();
                IabFragment iabFragment = new IabFragment();
                // The static IabFragment fields are assigned before the transaction is committed,
                // so they already hold this activity and caller name when the fragment starts.
                IabFragment.activity = mainActivity;
                IabFragment.sourceActivityName = "MainActivity";
                FragmentManager supportFragmentManager = mainActivity.getSupportFragmentManager();
                // Custom animations apply only to operations added after them in the transaction,
                // which is why they are set before add.
                FragmentTransaction ft3 = supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.member_translate_stay, R.anim.member_translate_exit);
                ft3.add(R.id.layout_container_iab, iabFragment, IabFragment.class.getName());
                ft3.commit();
                break;
            }

            // Cases 2 and 3 run the same steps. They record that the first alert was seen, restore
            // the Gray7 status bar, hide the instruction overlay and the VIP tip, and then call
            // showAiSearchTip, so closing one tip leads to the next.
            case 2: {
                activity.getSharedPreferences(
                        activity.getString(R.string.sp_data), 0)
                        .edit()
                        .putBoolean(activity.getString(R.string.sp_alert_type1_shown), true)
                        .apply();
                activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.Gray7));
                activity.instructionBackground.setVisibility(View.GONE);
                activity.vipTipImage.setVisibility(View.GONE);
                activity.showAiSearchTip();
                break;
            }

            case 3: {
                activity.getSharedPreferences(
                        activity.getString(R.string.sp_data), 0)
                        .edit()
                        .putBoolean(activity.getString(R.string.sp_alert_type1_shown), true)
                        .apply();
                activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.Gray7));
                activity.instructionBackground.setVisibility(View.GONE);
                activity.vipTipImage.setVisibility(View.GONE);
                activity.showAiSearchTip();
                break;
            }

            // Cases 4 and 5 close the AI search tip the same way, after storing
            // sp_alert_tip_ai_search_show as true. They end the chain by loading the interstitial
            // ad and showing the update dialog.
            case 4: {
                activity.getSharedPreferences(
                        activity.getString(R.string.sp_data), 0)
                        .edit()
                        .putBoolean(activity.getString(R.string.sp_alert_tip_ai_search_show), true)
                        .apply();
                activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.Gray7));
                activity.aiSearchInstruction.setVisibility(View.GONE);
                activity.aiSearchTipImage.setVisibility(View.GONE);
                activity.loadInterstitialAd();
                activity.showUpdateDialog();
                break;
            }

            case 5: {
                activity.getSharedPreferences(
                        activity.getString(R.string.sp_data), 0)
                        .edit()
                        .putBoolean(activity.getString(R.string.sp_alert_tip_ai_search_show), true)
                        .apply();
                activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.Gray7));
                activity.aiSearchInstruction.setVisibility(View.GONE);
                activity.aiSearchTipImage.setVisibility(View.GONE);
                activity.loadInterstitialAd();
                activity.showUpdateDialog();
                break;
            }

            case 6: {
                if (((UdnNewsApplication) activity.getApplication()).isPlaying()) {
                    ((UdnNewsApplication) activity.getApplication()).startPlayback();
                } else {
                    ((UdnNewsApplication) activity.getApplication()).advancePlayer();
                }
                break;
            }

            case 7: {
                if (((UdnNewsApplication) activity.getApplication()).isPlaying()) {
                    ((UdnNewsApplication) activity.getApplication()).startPlayback();
                } else {
                    ((UdnNewsApplication) activity.getApplication()).advancePlayer();
                }
                break;
            }

            // The null check makes next and previous do nothing while the application holds no
            // player.
            case 8: {
                if (((UdnNewsApplication) activity.getApplication()).mediaPlayer != null) {
                    ((UdnNewsApplication) activity.getApplication()).mediaPlayer.next();
                }
                break;
            }

            case 9: {
                if (((UdnNewsApplication) activity.getApplication()).mediaPlayer != null) {
                    ((UdnNewsApplication) activity.getApplication()).mediaPlayer.previous();
                }
                break;
            }

            case 10: {
                AlertDialog.Builder playModeBuilder = new AlertDialog.Builder(activity);
                // The dialog preselects item 1 when media_settings_single is 101, which is also
                // the default when the key is missing. It preselects item 0 for any other value or
                // when mediaSettings is null. DialogClickListener, built with this listener and 9,
                // handles the choice, and the positive button only closes the dialog.
                int checkedItem = 0;
                if (activity.mediaSettings != null &&
                        activity.mediaSettings.getInt("media_settings_single", 101) == 101) {
                    checkedItem = 1;
                }
                playModeBuilder.setSingleChoiceItems(NewsGlobals.playModeLabels, checkedItem,
                        new DialogClickListener(this, 9));
                playModeBuilder.setPositiveButton("取消", null);
                playModeBuilder.create().show();
                break;
            }

            case 11: {
                // Animations are cleared before hiding so that a running show or hide animation
                // does not act on the controls after they are gone. The player is released
                // afterwards and mediaActive is reset.
                activity.mediaControlCollapsed.clearAnimation();
                activity.mediaControlExpanded.clearAnimation();
                activity.mediaControlCollapsed.setVisibility(View.GONE);
                activity.mediaControlExpanded.setVisibility(View.GONE);
                ((UdnNewsApplication) activity.getApplication()).releasePlayer();
                activity.mediaActive = false;
                break;
            }

            case 12: {
                // Acts only when the web member fragment occupies layout_container, sliding it out
                // with the member animations and hiding the container and toolbar with it. The
                // instanceof test already rules out null, so requireNonNull throws only if the
                // fragment changes between the lookups.
                if (activity.getSupportFragmentManager().findFragmentById(R.id.layout_container) instanceof Fragment_WebMember) {
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.member_translate_stay, R.anim.member_translate_exit);
                    Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.layout_container);
                    Objects.requireNonNull(fragment);
                    transaction.remove(fragment);
                    transaction.commit();
                    activity.containerLayout.setVisibility(View.GONE);
                    activity.toolBarLayout.setVisibility(View.GONE);
                }
                break;
            }

            case 13: {
                activity.bottomAdFrame.setVisibility(View.GONE);
                activity.adsAllowed = false;
                break;
            }

            // Expands the media control and marks media as active and not hidden. It sets maxSize
            // to 1001, where case 15 sets 1002, and sets NewsGlobals.isFirstLaunch, which case 20
            // and the default branch test. It also binds the progress bar to the data manager.
            case 14: {
                int visible = View.VISIBLE;
                activity.animateMediaControl(R.anim.down_to_up_visible, visible);
                activity.mediaActive = true;
                ((UdnNewsApplication) activity.getApplication()).maxSize = 1001;
                NewsGlobals.isFirstLaunch = true;
                activity.mediaControlCollapsed.setVisibility(View.VISIBLE);
                ((UdnNewsApplication) activity.getApplication()).getDataManager().bindSeekBar(activity.mediaProgressBar);
                try {
                    // Progress is readCount/playCount rounded to two decimals and scaled by 1000:
                    // 3 of 8 gives 0.375, rounded to 0.38, for a progress of 380. The counts are
                    // cast to double, so a zero playCount does not throw; 0/0 gives NaN, which
                    // Math.round turns into 0. A null mediaPlayer throws here and is caught, which
                    // skips only the progress update.
                    double totalReadRate = (double) Math.round(((double) NewsGlobals.readCount / (double) NewsGlobals.playCount) * 100) / 100.0;
                    totalReadRate = totalReadRate * 1000.0;
                    if (((UdnNewsApplication) activity.getApplication()).mediaPlayer.getSeekBar() != null) {
                        ((UdnNewsApplication) activity.getApplication()).mediaPlayer.getSeekBar().setProgress((int) totalReadRate);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.mediaHidden = false;
                break;
            }

            case 15: {
                int gone = View.GONE;
                // Collapses the expanded control with the up-to-down animation while the collapsed
                // bar stays visible, and records maxSize 1002 and mediaHidden true.
                activity.animateMediaControl(R.anim.up_to_down_gone, gone);
                ((UdnNewsApplication) activity.getApplication()).maxSize = 1002;
                activity.mediaControlCollapsed.setVisibility(View.VISIBLE);
                activity.mediaHidden = true;
                break;
            }

            case 16: {
                try {
                    // configJson must parse as a JSON object with a fileName string. Otherwise the
                    // exception is caught before handleLink runs, and lastSourceName stays
                    // unchanged.
                    NewsGlobals.lastSourceName = new JSONObject(NewsGlobals.configJson).getString("fileName");
                    activity.handleLink(0, "", false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            case 17: {
                // The fab and ad button are hidden before the checks, so they stay hidden even
                // when the channel list is empty. The cast assumes mainLayout holds a
                // ChannelMainFragment: another fragment type throws ClassCastException, and an
                // empty layout throws NullPointerException.
                activity.botFab.setVisibility(View.GONE);
                activity.adButton.setVisibility(View.GONE);
                ChannelMainFragment fragment = (ChannelMainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mainLayout);
                if (fragment.channelList.length() > 0) {
                    ((MainActivity) fragment.activity).trackItemClick("張開類別選單");
                    Intent intent = new Intent(fragment.activity, SortActivity.class);
                    intent.putExtra("channel_list", fragment.channelList.toString());
                    intent.putExtra("type", "udnNews");
                    intent.putExtra("currentPosition", fragment.tabIndex);
                    // Started through the fragment, so the 1111 result is delivered to
                    // ChannelMainFragment and not to the activity.
                    fragment.startActivityForResult(intent, 1111);
                    NewsGlobals.entrancePage = AnalyticsTracker.getPageUrl(new NewsChannelIndex(NewsGlobals.lastCategoryName));
                }
                break;
            }

            case 18: {
                // Does the same as case 17 for the VIP ChannelFragment, with type vipNews and its
                // pagePosition as the current position. No views are hidden first and entrancePage
                // is not updated.
                ChannelFragment channelFragment = (ChannelFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mainLayout);
                if (channelFragment.tabData.length() > 0) {
                    ((MainActivity) channelFragment.activity).trackItemClick("張開類別選單");
                    Intent intent = new Intent(channelFragment.activity, SortActivity.class);
                    intent.putExtra("channel_list", channelFragment.tabData.toString());
                    intent.putExtra("type", "vipNews");
                    intent.putExtra("currentPosition", channelFragment.pagePosition);
                    channelFragment.startActivityForResult(intent, 1111);
                }
                break;
            }

            case 19: {
                activity.trackMenuClick("報紙");
                MainActivity.updatePreviousPageView();
                // The paper alert flag is saved before PaperActivity starts.
                activity.getSharedPreferences(activity.getString(R.string.sp_data), 0).edit()
                        .putBoolean(activity.getString(R.string.sp_alert_paper_shown), true).apply();
                Intent intent = new Intent(activity, PaperActivity.class);
                activity.startActivity(intent);
                break;
            }

            // Switches to the news section. It turns ads on, sets interstitialLoading, hides the
            // subscribed views, stores is_udnnews as true and shows the news page. Once case 14
            // has set isFirstLaunch, the expanded media control is also hidden.
            case 20: {
                try {
                    NewsGlobals.isAdEnabled = true;
                    activity.interstitialLoading = true;
                    activity.subscribedLayout.setVisibility(View.GONE);
                    activity.subscribedText.setVisibility(View.GONE);
                    activity.trackSiteClick("udn");
                    SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getString(R.string.sp_data), 0);
                    if (sharedPreferences != null) {
                        sharedPreferences.edit().putBoolean(activity.getString(R.string.is_udnnews), true).apply();
                    }
                    activity.showNewsPage(0, 0, "");
                    if (NewsGlobals.isFirstLaunch) {
                        activity.mediaControlExpanded.setVisibility(View.GONE);
                        activity.mediaControlExpanded.clearAnimation();
                    }
                } catch (Exception e) {
                    // An exception stops the remaining steps, but flag and view changes made
                    // before it stay in effect.
                    e.printStackTrace();
                }
                break;
            }

            // Any index not listed, 21 or a negative value for example, switches to the VIP
            // section. It mirrors case 20 with ads off, the subscribed views shown, is_udnnews
            // false and the VIP page, but unlike case 20 it leaves interstitialLoading unchanged.
            default:
                try {
                    NewsGlobals.isAdEnabled = false;
                    activity.subscribedLayout.setVisibility(View.VISIBLE);
                    activity.subscribedText.setVisibility(View.VISIBLE);
                    activity.trackSiteClick("聯合報");
                    SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getString(R.string.sp_data), 0);
                    if (sharedPreferences != null) {
                        sharedPreferences.edit().putBoolean(activity.getString(R.string.is_udnnews), false).apply();
                    }
                    activity.showVipPage(0, 0, "");
                    if (NewsGlobals.isFirstLaunch) {
                        activity.mediaControlExpanded.setVisibility(View.GONE);
                        activity.mediaControlExpanded.clearAnimation();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
