/*
 * Reacts to the three stages of an article request for a VIP content page. onStart opens a
 * Firebase performance trace, onArticleLoaded renders a good result, and onReceiveFailed falls
 * back to a plain web page or, for some readers, to a cached result. Results go straight into
 * shared VipContentFragment fields (article, the two web views, the reload handler and runnable)
 * and into the host activity, which must be a VipContentActivity for the casts to hold. Both
 * render paths follow one order: bind the article, load its body and video, fade the spinner, hide
 * the fallback web view and offline layer, update the activity controls, start the discussion
 * count task, then send a page view.
 */
package com.galmebex.news.vip.content;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.galmebex.news.R;
import com.galmebex.news.content.util.ArticleResult;

import app.async.ArticleCallback;
import app.async.VipDiscussCountTask;
import app.news.util.NewsGlobals;
import app.news.util.StatusDialogFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ArticleLoadCallback implements ArticleCallback {
    public final VipContentFragment fragment;

    public ArticleLoadCallback(VipContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        // A fresh trace is created on each start and stored on the fragment, replacing the one
        // from any earlier request; it is started before attributes are added.
        fragment.pageTrace = FirebasePerformance.getInstance().newTrace("content_page_loading");
        fragment.pageTrace.start();

        // Ids are attached only when the fragment already holds an article with info, so on a
        // first load the trace carries no ids; both values are stored as strings.
        if (fragment.article != null && fragment.article.getInfo() != null) {
            fragment.pageTrace.putAttribute("category_id", String.valueOf(fragment.article.getInfo().getCategoryId()));
            fragment.pageTrace.putAttribute("article_id", String.valueOf(fragment.article.getInfo().getArticleId()));
        }
    }

    @Override
    public void onReceiveFailed(String url) {
        // Nothing happens once the fragment is detached or either web view is gone, since both
        // branches below touch them.
        if (fragment.isAdded() && fragment.noBodyWebView != null && fragment.bodyWebView != null) {
            VipContentActivity activity = ((VipContentActivity) fragment.activity);
            // The data used here comes from the activity's cached result list at currentIndex, not
            // from the failed request.
            ArticleResult data = activity.articleResults.get(activity.currentIndex);

            // When memberOnly is 2 and no one is logged in, the failure still renders the cached
            // result natively, with the same steps as a good load in onArticleLoaded but without
            // the meta-refresh scan.
            if (((VipContentActivity) fragment.activity).memberOnly == 2 && !NewsGlobals.isLoggedIn) {
                VipContentFragment.bindArticle(fragment, data);
                VipContentFragment.loadArticleBody(fragment, data, 3, fragment.bodyWebView);
                VipContentFragment.loadVideoForArticle(fragment, data);

                // The spinner fades over 500 ms while the fallback web view and offline layer are
                // hidden, leaving only the native article.
                fragment.progressBarLayout.animate().alpha(0).setDuration(500).start();
                fragment.noBodyWebView.setVisibility(View.GONE);
                fragment.setOfflineVisible(false);

                if (fragment.activity instanceof VipContentActivity) {
                    ((VipContentActivity) fragment.activity).hideMessageLayout();
                    // A ShowTts of 0 hides the sound control (8 is View.GONE); any other value
                    // shows it (0 is View.VISIBLE).
                    if (data.getInfo().getShowTts() == 0) {
                        ((VipContentActivity) fragment.activity).setSoundVisibility(8);
                    } else {
                        ((VipContentActivity) fragment.activity).setSoundVisibility(0);
                    }
                    ((VipContentActivity) fragment.activity).setTextSettingVisible(true);

                    VipContentActivity contentActivity = ((VipContentActivity) fragment.activity);
                    // The discussion count is fetched on the shared AsyncTask thread pool; its
                    // result reaches the activity through ExpireTimeListener.
                    final VipDiscussCountTask task = new VipDiscussCountTask();
                    task.articleId = data.getInfo().getArticleId();
                    task.holder = new ExpireTimeListener(contentActivity);
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    ((VipContentActivity) fragment.activity).hideCollectMenu(View.VISIBLE);
                    ((VipContentActivity) fragment.activity).updateCollectIcon(data.getInfo().getArticleId());
                }

                // Ids are sent as strings in the order article, category, upper category.
                VipContentFragment.sendPageView(fragment, String.valueOf(data.getInfo().getArticleId()),
                        String.valueOf(data.getInfo().getCategoryId()),
                        String.valueOf(data.getInfo().getUpperCategoryId()));

            } else {
                // Any other failure shows the fallback web view and loads the failing URL into it.
                fragment.progressBarLayout.animate().alpha(0).setDuration(500).start();
                fragment.noBodyWebView.setVisibility(View.VISIBLE);
                fragment.noBodyWebView.loadUrl(url);

                // Without a known article or a VipContentActivity host, only the web page is shown
                // and the activity controls are left as they are.
                if (fragment.article == null || fragment.article.getInfo() == null || !(fragment.activity instanceof VipContentActivity)) {
                    return;
                }

                // An article id and category id both of 0 hide the collect menu; otherwise the
                // menu shows and its icon follows the current article id. Sound and text settings
                // are hidden afterward because the page is not rendered natively.
                if (fragment.article.getInfo().getArticleId() == 0 && fragment.article.getInfo().getCategoryId() == 0) {
                    ((VipContentActivity) fragment.activity).hideCollectMenu(View.GONE);
                } else {
                    ((VipContentActivity) fragment.activity).hideCollectMenu(View.VISIBLE);
                    ((VipContentActivity) fragment.activity).updateCollectIcon(fragment.article.getInfo().getArticleId());
                }

                ((VipContentActivity) fragment.activity).hideMessageLayout();
                ((VipContentActivity) fragment.activity).setSoundVisibility(8);
                ((VipContentActivity) fragment.activity).setTextSettingVisible(false);
            }
        }
    }

    @Override
    public void onArticleLoaded(ArticleResult data) {
        ((VipContentActivity) fragment.activity).afterApiTrace.stop();
        // Success needs an attached fragment, non-null data with info, and both web views;
        // anything else falls to the web-page branch below.
        if (fragment.isAdded() && data != null && data.getInfo() != null && fragment.bodyWebView != null && fragment.noBodyWebView != null) {
            // Stored first, so code that reads fragment.article later, such as the next onStart,
            // sees this result.
            fragment.article = data;

            if (data.getStatus() != null && data.getStatus().getStatusCode() != null) {
                // Status code "020" on a member-only page (memberOnly not 0) clears the global
                // member-required flag and shows a status dialog saying the limit of readers
                // online at once was reached; the article is still rendered afterward.
                if (data.getStatus().getStatusCode().equals("020")) {
                    if (((VipContentActivity) fragment.activity).memberOnly != 0) {
                        NewsGlobals.isMemberRequired = false;
                        try {
                            StatusDialogFragment dialog = StatusDialogFragment.newInstance(R.mipmap.icon_tick_toast, "目前同時連線用戶已超過上限，您將暫時無法取得閱讀權限。");
                            dialog.show(((VipContentActivity) fragment.activity).getSupportFragmentManager(), "Dialog");
                            dialog.dismissListener = () -> {
                            };
                        } catch (Exception e) {
                            // Showing the dialog can throw, for example after the activity has
                            // saved its state; the error is printed and loading goes on.
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Reload delay in milliseconds from a <meta http-equiv="refresh"> tag in the body, -1 if none
            fragment.savedOrientation = -1;
            try {
                // A null body makes Pattern.matcher throw, which the catch below turns into a
                // delay of -1.
                if (data.getEntity() != null) {
                    String content = data.getEntity().getBody();
                    String patternString = "<meta http-equiv=\"refresh\" content=(.*?)>";
                    Pattern pattern = Pattern.compile(patternString);
                    Matcher matcher = pattern.matcher(content);

                    while (matcher.find()) {
                        // The pattern has exactly one group, so groupCount() is 1 and the first
                        // pass, i = 0, works on group 0, the whole matched tag.
                        for (int i = 0; i <= matcher.groupCount(); i++) {
                            String group = matcher.group(i);

                            if (matcher.groupCount() > 0) {
                                // Example: <meta http-equiv="refresh" content="30"> loses its
                                // prefix and its closing quote and bracket, leaving 30, so the
                                // delay becomes 30 * 1000 = 30000 ms. Unquoted content, or content
                                // such as 30;url=..., is not a plain integer, so Integer.valueOf
                                // throws and the delay stays -1.
                                String time = group.replace("<meta http-equiv=\"refresh\" content=\"", "").replace("\">", "");

                                int end = Integer.valueOf(time).intValue();
                                fragment.savedOrientation = (end * 1000);
                                break;
                            } else {
                                fragment.savedOrientation = -1;
                            }
                        }
                        // The inner and outer breaks stop after the first match, so only the first
                        // refresh tag counts.
                        break;
                    }
                }
            } catch (Exception e) {
                fragment.savedOrientation = -1;
                e.printStackTrace();
            }

            // Any delay other than -1, including 0 from content="0", posts an ArticleReloadTask on
            // a new Handler bound to the calling thread's looper; both are kept on the fragment.
            if (fragment.savedOrientation != -1) {
                fragment.handler = new Handler();
                fragment.autoScrollRunnable = new androidx.viewpager2.widget.ArticleReloadTask(fragment.savedOrientation, 1, fragment);
                fragment.handler.postDelayed(fragment.autoScrollRunnable, fragment.savedOrientation);
            }

            // The body goes into bodyWebView with the argument 3, after the article fields are
            // bound and before the video is loaded.
            VipContentFragment.bindArticle(fragment, data);
            VipContentFragment.loadArticleBody(fragment, data, 3, fragment.bodyWebView);
            VipContentFragment.loadVideoForArticle(fragment, data);

            fragment.progressBarLayout.animate().alpha(0).setDuration(500).start();
            fragment.noBodyWebView.setVisibility(View.GONE);
            fragment.setOfflineVisible(false);

            // Activity controls are updated only with a VipContentActivity host; any other host
            // still gets the page view below.
            if (fragment.activity instanceof VipContentActivity) {
                ((VipContentActivity) fragment.activity).hideMessageLayout();
                if (data.getInfo().getShowTts() == 0) {
                    ((VipContentActivity) fragment.activity).setSoundVisibility(8);
                } else {
                    ((VipContentActivity) fragment.activity).setSoundVisibility(0);
                }
                ((VipContentActivity) fragment.activity).setTextSettingVisible(true);

                VipContentActivity contentActivity = ((VipContentActivity) fragment.activity);
                final VipDiscussCountTask task = new VipDiscussCountTask();
                task.articleId = data.getInfo().getArticleId();
                task.holder = new ExpireTimeListener(contentActivity);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                ((VipContentActivity) fragment.activity).hideCollectMenu(View.VISIBLE);
                ((VipContentActivity) fragment.activity).updateCollectIcon(data.getInfo().getArticleId());
            }

            VipContentFragment.sendPageView(fragment, String.valueOf(data.getInfo().getArticleId()),
                    String.valueOf(data.getInfo().getCategoryId()),
                    String.valueOf(data.getInfo().getUpperCategoryId()));

        } else {
            // Failure path: with no fallback web view there is nothing to show, so the call ends
            // silently.
            if (fragment.noBodyWebView != null) {
                fragment.progressBarLayout.animate().alpha(0).setDuration(500).start();
                fragment.noBodyWebView.setVisibility(View.VISIBLE);

                if (NewsGlobals.isLoggedIn) {
                    // For a logged-in reader, member cookies are set for the info_url argument
                    // before the page loads, so the session reaches that site.
                    NewsGlobals.setWebCookies(fragment.getArguments().getString("info_url"), NewsGlobals.memberCookies);
                }

                // Loads the URL of the article the fragment already held, not of data, which may
                // be null in this branch.
                fragment.noBodyWebView.loadUrl(fragment.article.getInfo().getUrl());

                if (fragment.isAdded() && fragment.activity instanceof VipContentActivity) {
                    ((VipContentActivity) fragment.activity).hideMessageLayout();
                    ((VipContentActivity) fragment.activity).setTextSettingVisible(false);

                    // An articleID argument of 0 or -1 hides the collect menu; any other id shows
                    // it with that id's collect state.
                    if (fragment.getArguments().getInt("articleID") == 0 || fragment.getArguments().getInt("articleID") == -1) {
                        ((VipContentActivity) fragment.activity).hideCollectMenu(View.GONE);
                    } else {
                        ((VipContentActivity) fragment.activity).hideCollectMenu(View.VISIBLE);
                        ((VipContentActivity) fragment.activity).updateCollectIcon(fragment.getArguments().getInt("articleID"));
                    }
                }
            }
        }
    }
}
