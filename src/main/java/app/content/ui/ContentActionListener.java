/*
 * One click listener serves many controls on the content screen, and the action code chosen at
 * construction picks the behaviour. The codes cover sharing the article on the primary pager page,
 * logging a comment event and locating the forum block, and opening the more-options popup. They
 * also cover text-to-speech playback (play, next, previous, mode dialog, close, expand, collapse),
 * hiding the bottom ad frame and dismissing the instruction alert. Any code not listed exits the
 * page. Most actions work on the primary page's ArticleFragment or on the application's shared
 * media player.
 */
package app.content.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;

import app.analytics.AnalyticsTracker;
import app.analytics.AppSection;
import app.analytics.EventAction;
import app.analytics.EventCategory;
import app.analytics.NewsArticle;
import app.analytics.StoryEventAppNews;
import app.article.Article;
import app.news.list.AlertAnimListener;
import app.news.util.NewsGlobals;
import app.tts.player.TtsPlaybackController;
import app.util.AppHelpers;

import com.galmebex.news.R;
import com.galmebex.news.UdnNewsApplication;
import com.galmebex.news.content.util.ArticleResult;
import com.galmebex.news.content.util.TimeHelper;
import com.galmebex.news.content_v2.ContentFragment;
import com.galmebex.news.content_video.DialogClickListener;

public final class ContentActionListener implements View.OnClickListener {
  public final int action;
  public final ContentFragment fragment;

  public ContentActionListener(ContentFragment fragment, int action) {
    this.action = action;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    // The action is fixed per instance, so each control gets its own ContentActionListener with
    // its own code.
    switch (action) {
      case 0: {
        ContentFragment fragment = this.fragment;
        if (fragment.pagerAdapter != null && fragment.pagerAdapter.getPrimaryFragment() != null) {
          ArticleFragment articleFragment = fragment.pagerAdapter.getPrimaryFragment();
          try {
            // The share event is tracked only the first time an article ID is shared. Its key is
            // put into the host's sharedArticles map, and any later share of the same ID finds an
            // entry and is not tracked again.
            if (articleFragment.article != null && articleFragment.article.getInfo() != null
                && ((ContentFragment) articleFragment.hostActivity).sharedArticles.get(articleFragment.article.getInfo().getArticleId()) == null) {
              ((ContentFragment) articleFragment.hostActivity).sharedArticles.put(articleFragment.article.getInfo().getArticleId(), "true");
              articleFragment.trackShare(articleFragment.article);
            }
            ArticleResult result = articleFragment.article;
            String url = null;
            String headline = null;
            // When the article has not loaded, the URL falls back to the info_url argument and no
            // headline is used. If neither exists, nothing is shared.
            if (result != null && result.getInfo() != null) {
              url = articleFragment.article.getInfo().getUrl();
              headline = articleFragment.article.getEntity().getHeadline();
            } else if (articleFragment.getArguments().getString("info_url") != null) {
              url = articleFragment.getArguments().getString("info_url");
            }
            if (url != null) {
              Intent intent = new Intent();
              intent.setAction("android.intent.action.SEND");
              if (headline != null) {
                intent.putExtra("android.intent.extra.TEXT", headline + "\n" + url);
                intent.putExtra("android.intent.extra.SUBJECT", headline);
              } else {
                intent.putExtra("android.intent.extra.TEXT", url);
              }
              intent.setType("text/plain");
              articleFragment.startActivity(Intent.createChooser(intent,
                  articleFragment.getResources().getText(R.string.share_title)));
              // Three exclusive paths: push news first, then the search channel, otherwise category
              // names.
              if (articleFragment.article != null) {
                if (((ContentFragment) articleFragment.hostActivity).pushNews) {
                  articleFragment.app.getSettings();
                  AppHelpers.readArticleFieldsLite(ArticleResult.getJSONObject(articleFragment.article));
                } else if ("search".equals(((ContentFragment) articleFragment.hostActivity).channelCode)) {
                  articleFragment.app.getSettings();
                  AppHelpers.readArticleFields(ArticleResult.getJSONObject(articleFragment.article));
                } else {
                  articleFragment.app.getSettings();
                  AppHelpers.readCategoryNames(ArticleResult.getJSONObject(articleFragment.article));
                }
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        break;
      }
      case 1: {
        ContentFragment fragment = this.fragment;
        if (fragment.pagerAdapter != null && fragment.pagerAdapter.getPrimaryFragment() != null) {
          ArticleFragment articleFragment = fragment.pagerAdapter.getPrimaryFragment();
          if (articleFragment.forumWebView != null) {
            ArticleResult result = articleFragment.article;
            try {
              // Analytics runs in its own try block, so a missing article or info only prints an
              // error and the forum lookup below still runs.
              AnalyticsTracker.INSTANCE.trackSearchEvent(articleFragment.hostActivity, EventAction.comment, EventCategory.story_event,
                  new NewsArticle(String.valueOf(result.getInfo().getArticleId()),
                      result.getEntity().getHeadline()), AppSection.app_news,
                  new StoryEventAppNews(articleFragment.article.getInfo().getUpperCategoryId(),
                      articleFragment.article.getInfo().getUpperCategoryName(), articleFragment.article.getInfo().getCategoryId(),
                      articleFragment.article.getInfo().getCategoryName()), null, null,
                  result.getEntity().getHeadline(), null,
                  articleFragment.article.getInfo().getCategoryId() + "/" + articleFragment.article.getInfo().getArticleId(),
                  TimeHelper.getDate(result.getInfo().getPresentDate()),
                  result.getInfo().getReporter(), articleFragment.getTagNames(), "0");
            } catch (Exception e) {
              e.printStackTrace();
            }
            // Asks the page for the forum block's vertical offset (-1 when it is missing)
            articleFragment.forumWebView.evaluateJavascript("(function() {  var el = document.getElementsByName('forum')[0];  if (!el) {    el = document.getElementById('forum');  }  return el ? (el.getBoundingClientRect().top + window.scrollY) : -1;})()",
                new ScriptResultCallback(articleFragment, 0));
          }
        }
        break;
      }
      case 2: {
        ContentFragment fragment = this.fragment;
        // The popup is kept in moreMenuPopup so the fragment holds a reference to it after it is
        // shown. It is anchored to moreButton and aligned to the end edge, with icons forced
        // visible.
        MenuPopupHelper popup = new MenuPopupHelper(fragment, (MenuBuilder) fragment.optionMenu.getMenu(), fragment.moreButton);
        fragment.moreMenuPopup = popup;
        popup.setForceShowIcon(true);
        fragment.moreMenuPopup.setGravity(Gravity.END);
        fragment.moreMenuPopup.show();
        break;
      }
      case 3: {
        ContentFragment fragment = this.fragment;
        Article currentItem = ((UdnNewsApplication) fragment.getApplication()).getCurrentItem();
        // The current playlist item's author field is parsed as an integer and passed as the first
        // argument. A non-numeric value throws NumberFormatException, which is not caught here.
        fragment.selectArticleFromList(Integer.parseInt(currentItem.author), currentItem.source);
        break;
      }
      case 4: {
        ContentFragment fragment = this.fragment;
        // Actions 4 and 5 run the same check-and-call on the application's player.
        if (((UdnNewsApplication) fragment.getApplication()).isPlaying()) {
          ((UdnNewsApplication) fragment.getApplication()).startPlayback();
        } else {
          ((UdnNewsApplication) fragment.getApplication()).advancePlayer();
        }
        break;
      }
      case 5: {
        ContentFragment fragment = this.fragment;
        if (((UdnNewsApplication) fragment.getApplication()).isPlaying()) {
          ((UdnNewsApplication) fragment.getApplication()).startPlayback();
        } else {
          ((UdnNewsApplication) fragment.getApplication()).advancePlayer();
        }
        break;
      }
      case 6: {
        ContentFragment fragment = this.fragment;
        TtsPlaybackController mediaPlayer = ((UdnNewsApplication) fragment.getApplication()).mediaPlayer;
        // The shared player may not exist yet. In that case next and previous do nothing.
        if (mediaPlayer != null) {
          mediaPlayer.next();
        }
        break;
      }
      case 7: {
        ContentFragment fragment = this.fragment;
        TtsPlaybackController mediaPlayer = ((UdnNewsApplication) fragment.getApplication()).mediaPlayer;
        if (mediaPlayer != null) {
          mediaPlayer.previous();
        }
        break;
      }
      case 8: {
        ContentFragment fragment = this.fragment;
        // The dialog's pre-selected index is 1 only when mediaPrefs exists and
        // media_settings_single is 101. A missing pref reads as 100 and gives index 0, as does a
        // null mediaPrefs.
        AlertDialog.Builder positiveButton = new AlertDialog.Builder(fragment).setSingleChoiceItems(NewsGlobals.playModeLabels, (fragment.mediaPrefs == null || fragment.mediaPrefs.getInt("media_settings_single", 100) != 101) ? 0 : 1, new DialogClickListener(this, 7)).setPositiveButton("\u53d6\u6d88", null);
        positiveButton.create().show();
        break;
      }
      case 9: {
        ContentFragment fragment = this.fragment;
        // Running animations are cleared before the views are set to GONE (8), so no animation
        // still affects them once hidden.
        fragment.mediaControlCollapsed.clearAnimation();
        fragment.mediaControlExpanded.clearAnimation();
        fragment.mediaControlCollapsed.setVisibility(8);
        fragment.mediaControlExpanded.setVisibility(8);
        String str = NewsGlobals.lastCategoryName;
        // Clearing autoPlayPending before the player is released stops playback from being resumed
        // automatically after this close.
        fragment.autoPlayPending = Boolean.FALSE;
        ((UdnNewsApplication) fragment.getApplication()).releasePlayer();
        break;
      }
      case 10: {
        ContentFragment fragment = this.fragment;
        // When the last TTS URL is pause, only the panel animation runs. The player is not
        // advanced and the seek bar is not rebound.
        if (NewsGlobals.lastTtsUrl.equals("pause")) {
          fragment.playMediaAnimation(R.anim.down_to_up_visible, 0);
          NewsGlobals.isFirstLaunch = true;
        } else {
          ((UdnNewsApplication) fragment.getApplication()).advancePlayer();
          fragment.autoPlayPending = Boolean.TRUE;
          fragment.playMediaAnimation(R.anim.down_to_up_visible, 0);
          ((UdnNewsApplication) fragment.getApplication()).maxSize = 1001;
          NewsGlobals.isFirstLaunch = true;
          fragment.mediaControlCollapsed.setVisibility(0);
          ((UdnNewsApplication) fragment.getApplication()).getDataManager().bindSeekBar(fragment.progressBar);
          fragment.suppressAnimation = Boolean.FALSE;
        }
        break;
      }
      case 11: {
        ContentFragment fragment = this.fragment;
        // The collapse animation targets visibility 8 (GONE), while the collapsed control is set
        // to 0 (VISIBLE). suppressAnimation is then set to true.
        fragment.playMediaAnimation(R.anim.up_to_down_gone, 8);
        ((UdnNewsApplication) fragment.getApplication()).maxSize = 1002;
        fragment.mediaControlCollapsed.setVisibility(0);
        fragment.suppressAnimation = Boolean.TRUE;
        NewsGlobals.isFirstLaunch = true;
        break;
      }
      case 12: {
        ContentFragment fragment = this.fragment;
        fragment.dfpBottomFrame.setVisibility(8);
        // Clearing needsReload together with hiding the frame records that the bottom ad was
        // dismissed.
        fragment.needsReload = false;
        break;
      }
      case 13: {
        ContentFragment fragment = this.fragment;
        View instructionAlertLayout = fragment.instructionAlertLayout;
        // The alert fades to transparent over 500 ms. AlertAnimListener takes the layout, so it
        // can act on the view when the animation events arrive.
        instructionAlertLayout.animate().alpha(0.0f).setDuration(500L).setInterpolator(new AccelerateInterpolator()).setListener(new AlertAnimListener(instructionAlertLayout, 2)).start();
        // The shown flag is saved right away, before the fade finishes, and the ad config is then
        // loaded.
        fragment.prefs.edit().putBoolean(fragment.getString(R.string.sp_alert_content_shown), true).apply();
        fragment.loadAdConfig();
        break;
      }
      default: {
        ContentFragment fragment = this.fragment;
        // Any action code from 14 upward, or negative, exits the page.
        fragment.exitPage();
        break;
      }
    }
  }
}
