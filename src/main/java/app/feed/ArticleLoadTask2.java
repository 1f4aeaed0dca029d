/*
 * Loads one article's JSON for a category and sub id off the main thread, keeps a copy of each
 * parsed article in the app cache's channels folder, and falls back to that copy when the request
 * throws. onPreExecute starts the API trace and a page-loading trace on the fragment, and
 * doInBackground fetches and parses. onPostExecute either binds the article into the owner's
 * ArticleFragment and its ContentFragment host or loads pageUrl into a fallback web view, then
 * stops the API trace. The owner field must be set before the task runs, because onPreExecute and
 * onPostExecute both read owner.fragment.
 */
package app.feed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.ads.ViewClickHandler;
import app.content.ui.ArticleFragment;
import app.content.ui.ContentHolder;
import app.net.RequestQueueProvider;
import app.news.util.NewsGlobals;
import app.net.PageViewRequest;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.galmebex.news.R;
import com.galmebex.news.content.util.ArticleResult;
import com.galmebex.news.content_v2.ContentFragment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class ArticleLoadTask2 extends AsyncTask<Void, String, ArticleResult> {

    /**
     * Network timing trace, created here with the request URL as an attribute, started in
     * onPreExecute and stopped at the end of onPostExecute on every path.
     */
    public final Trace trace;
    /**
     * Snapshot of the member cookie taken at construction; a later reassignment of the global does
     * not reach this task's request.
     */
    public final String cookie;
    public int categoryId = -1;
    public int subId = -1;
    /**
     * Both point at the same cache folder: the File is used for existence checks and mkdirs, the
     * String as the parent path for each cached article file.
     */
    public final File channelsDir;
    public final String channelsPath;
    public String pageUrl = "";
    /**
     * Must be assigned by the caller before execute; the constructor does not set it and both UI
     * callbacks dereference it.
     */
    public ContentHolder owner;

    public ArticleLoadTask2(FragmentActivity context, int categoryId, int subId, String pageUrl) {
        cookie = NewsGlobals.memberCookies;
        this.categoryId = categoryId;
        this.subId = subId;
        this.pageUrl = pageUrl;
        channelsDir = new File(context.getCacheDir() + "/channels/");
        channelsPath = context.getCacheDir() + "/channels/";
        trace = FirebasePerformance.getInstance().newTrace("api_request");
        trace.putAttribute("api_url", "https://api.news.example/datafeed/newsapp/article/" + categoryId + "/" + subId + ".json");
    }

    /**
     * Writes the response under channelsPath/fileName, replacing any earlier file of that name,
     * and creates the folder first when needed. If mkdirs returns false nothing is written; write
     * errors are printed and swallowed, so a failed save never fails the load.
     */
    public final void saveCache(String fileName, String currentResponse) {
        if (!channelsDir.exists()) {
            if (channelsDir.mkdirs()) {
                try (FileWriter fw = new FileWriter(new File(channelsPath, fileName))) {
                    fw.write(currentResponse);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            try (FileWriter fw = new FileWriter(new File(channelsPath, fileName))) {
                fw.write(currentResponse);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final ArticleResult doInBackground(Void... voids) {
        // For category 3 and sub id 42 this builds .../article/3/42.json, the same URL recorded on
        // the trace in the constructor.
        String finalUrl = "https://api.news.example/datafeed/newsapp/article/" + categoryId + "/" + subId + ".json";

        // A new client for each run with a 30 second connect timeout; other timeouts keep OkHttp's
        // defaults.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .build();

        Request request = new Request.Builder().addHeader("Cookie", cookie).url(finalUrl).build();
        try {
            // Executed through the Firebase Performance wrapper so the call is recorded as a
            // network request.
            Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
            // A non-200 status or missing body returns null without consulting the cache; only a
            // thrown exception reaches the cache fallback below.
            if (response.code() == 200 && response.body() != null) {
                // The cache file name is the sub id alone, so sub 42 is stored as channels/42
                // whatever the category.
                String fileName = String.valueOf(subId);//subId
                // string() reads the whole body and closes it, so this branch needs no explicit
                // close.
                String json = response.body().string();
                // The body is cached only when it parses as an article.
                ArticleResult result = ArticleResult.getArticleResult(json);
                if (result != null && result.getInfo() != null) {
                    saveCache(fileName, json);
                }
                // A parsed result with null info is still returned; onPostExecute then shows the
                // offline layout for it.
                return result;
            } else {
                // Released here because the body is never read on this path.
                response.close();
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including one thrown while parsing a fresh body, lands here and tries
            // the cached copy for the same sub id.
            String fileName = String.valueOf(subId);//subId
            String contents = "";
            if (channelsDir.exists()) {
                StringBuilder text = new StringBuilder();
                // A missing file raises FileNotFoundException, which is caught and leaves the text
                // empty, so null is returned.
                try (BufferedReader br = new BufferedReader(new FileReader(new File(channelsPath, fileName)))) {
                    String line;
                    while ((line = br.readLine()) != null) {
                        // readLine drops line breaks, so the cached text is rejoined without them
                        // before parsing.
                        text.append(line);
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                contents = text.toString();
            }
            if (contents.length() != 0) {
                return ArticleResult.getArticleResult(contents);
            } else {
                return null;
            }
        }
    }

    @Override
    public final void onPostExecute(ArticleResult result) {
        super.onPostExecute(result);
        if (result != null) {
            ArticleFragment fragment = owner.fragment;
            ((ContentFragment) fragment.hostActivity).contentTrace.stop();
            if (fragment.isAdded() && result.getInfo() != null) {
                ContentFragment parent = (ContentFragment) fragment.hostActivity;
                View footer = parent.dfpBottomFrame;
                // The bottom ad frame is revealed only when the host has needsReload set.
                if (footer != null && parent.needsReload) {
                    footer.setVisibility(View.VISIBLE);
                }
                // Stored before binding so later reloads and the null-result path can read the
                // last good article.
                fragment.article = result;
                // reload interval (ms) taken from a meta refresh tag in the body, -1 when absent
                int refreshDelay = -1;
                try {
                    if (result.getEntity() != null) {
                        // Only the first refresh tag counts. From the whole match (group 0) the
                        // text up to the opening quote of content and the closing quote and
                        // bracket are stripped; content "30" leaves 30, which becomes 30000 ms.
                        // Content in any other form makes Integer.valueOf throw, and the catch
                        // keeps -1.
                        Matcher matcher = Pattern.compile("<meta http-equiv=\"refresh\" content=(.*?)>")
                                .matcher(result.getEntity().getBody());
                        while (matcher.find()) {
                            // The pattern has one capturing group, so this check passes for every
                            // match.
                            if (matcher.groupCount() > 0) {
                                refreshDelay = Integer.valueOf(matcher.group(0)
                                        .replace("<meta http-equiv=\"refresh\" content=\"", "").replace("\">", "")) * 1000;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Stored even when -1, so the fragment also records that no refresh applies.
                fragment.scrollDelay = refreshDelay;
                if (refreshDelay != -1) {
                    // The Handler is created on the main thread here, so the reload runs there. It
                    // is kept in fragment.handler, and the runnable in autoScrollTask.
                    Handler handler = fragment.handler = new Handler();
                    int delay = fragment.scrollDelay;
                    handler.postDelayed(fragment.autoScrollTask = new androidx.viewpager2.widget.ArticleReloadTask(delay, 3, fragment), delay);
                }
                // Binding follows the reload scheduling; the web view then renders the body of the
                // same result.
                ArticleFragment.bindArticleResult(fragment, result);
                fragment.loadWebViewContent(result, 3, fragment.bodyWebView);
                fragment.jumpButton.setOnClickListener(new ViewClickHandler(owner, 11));
                // The progress overlay fades out over 500 ms rather than being removed, so it
                // stays in the layout at zero alpha.
                fragment.progressBarLayout.animate().alpha(0f).setDuration(500).start();
                if (fragment.noBodyWebView != null) {
                    fragment.noBodyWebView.setVisibility(View.GONE);
                }
                fragment.offlineLayout.setVisibility(View.GONE);
                // Host controls (discussion board, speech button, text settings, collect icon) are
                // updated only when the host is a ContentFragment, each following the article's
                // info flags.
                if (fragment.hostActivity instanceof ContentFragment) {
                    if (result.getInfo().getDiscussionBoardVisible()) {
                        ((ContentFragment) fragment.hostActivity).messageLayout.setVisibility(View.VISIBLE);
                    } else {
                        ((ContentFragment) fragment.hostActivity).messageLayout.setVisibility(View.GONE);
                    }
                    // A showTts of 0 hides the speech button and any other value shows it; the
                    // button may be absent, hence the null checks.
                    if (result.getInfo().getShowTts() == 0) {
                        View tts = ((ContentFragment) fragment.hostActivity).soundButton;
                        if (tts != null) {
                            tts.setVisibility(View.GONE);
                        }
                    } else {
                        View tts = ((ContentFragment) fragment.hostActivity).soundButton;
                        if (tts != null) {
                            tts.setVisibility(View.VISIBLE);
                        }
                    }
                    ((ContentFragment) fragment.hostActivity).setTextSettingVisible(true);
                    ((ContentFragment) fragment.hostActivity).setCollectVisibility(View.VISIBLE);
                    ((ContentFragment) fragment.hostActivity).updateCollectIcon(result.getInfo().getArticleId());
                }
                String articleId = String.valueOf(result.getInfo().getArticleId());
                String subcategoryId = String.valueOf(result.getInfo().getCategoryId());
                String upperCategoryId = String.valueOf(result.getInfo().getUpperCategoryId());
                // The account falls back to an empty string, which leaves the user segment of the
                // page-view URL empty.
                String account = fragment.getActivity().getSharedPreferences(fragment.getString(R.string.sp_account_data), Context.MODE_PRIVATE)
                        .getString(fragment.getString(R.string.sp_currentWebAccount), "");
                // Checked again before queuing the page view. Example: article 123, sub category
                // 5, upper category 1 and an empty account fill the template as .../123/5/1/.
                if (fragment.isAdded()) {
                    RequestQueueProvider.getQueue(fragment.hostActivity)
                            .add(new PageViewRequest("https://misc.news.example/record/app_pageview/[article_id]/[subcategory_id]/[category_id]/[user_id]"
                                    .replace("[article_id]", articleId).replace("[subcategory_id]", subcategoryId)
                                    .replace("[category_id]", upperCategoryId).replace("[user_id]", account)));
                }
            } else {
                // Reached when the fragment is detached or the result has no info; the host
                // controls are left as they were.
                fragment.offlineLayout.setVisibility(View.VISIBLE);
            }
        } else {
            ArticleFragment fragment = owner.fragment;
            // A null result loads pageUrl in the fallback web view, but only while the fragment is
            // attached and that view exists; otherwise nothing on screen changes here.
            if (fragment.isAdded() && fragment.noBodyWebView != null) {
                fragment.progressBarLayout.animate().alpha(0f).setDuration(500).start();
                fragment.noBodyWebView.setVisibility(View.VISIBLE);
                fragment.noBodyWebView.loadUrl(pageUrl);
                // The fallback is reported at most once per host, and only when searchWord is
                // non-empty.
                if (!((ContentFragment) fragment.hostActivity).searchWord.equals("") && !((ContentFragment) fragment.hostActivity).loaded) {
                    fragment.trackSearchView();
                    ((ContentFragment) fragment.hostActivity).loaded = true;
                }
                // The controls then follow the article kept from an earlier successful load, if
                // any; with no such article the discussion board, speech button and text settings
                // are hidden.
                ArticleResult article = fragment.article;
                if (article != null && article.getInfo() != null && fragment.hostActivity instanceof ContentFragment) {
                    // An article id and category id both 0 hide the collect button; otherwise it
                    // is shown with its icon updated for that id.
                    if (fragment.article.getInfo().getArticleId() == 0 && fragment.article.getInfo().getCategoryId() == 0) {
                        ((ContentFragment) fragment.hostActivity).setCollectVisibility(View.GONE);
                    } else {
                        ((ContentFragment) fragment.hostActivity).setCollectVisibility(View.VISIBLE);
                        ((ContentFragment) fragment.hostActivity).updateCollectIcon(fragment.article.getInfo().getArticleId());
                    }
                    if (fragment.article.getInfo().getDiscussionBoardVisible()) {
                        ((ContentFragment) fragment.hostActivity).messageLayout.setVisibility(View.VISIBLE);
                    } else {
                        ((ContentFragment) fragment.hostActivity).messageLayout.setVisibility(View.GONE);
                    }
                    View tts = ((ContentFragment) fragment.hostActivity).soundButton;
                    if (tts != null) {
                        tts.setVisibility(View.GONE);
                    }
                    ((ContentFragment) fragment.hostActivity).setTextSettingVisible(false);
                } else {
                    ((ContentFragment) fragment.hostActivity).messageLayout.setVisibility(View.GONE);
                    View tts = ((ContentFragment) fragment.hostActivity).soundButton;
                    if (tts != null) {
                        tts.setVisibility(View.GONE);
                    }
                    ((ContentFragment) fragment.hostActivity).setTextSettingVisible(false);
                }
            }
        }
        // Runs on every path, after the UI updates.
        trace.stop();
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // Starts a fresh page-loading trace on the fragment each run, replacing any earlier one;
        // it is tagged with ids only when an article with info is already stored.
        ArticleFragment fragment = owner.fragment;
        fragment.videoTrace = FirebasePerformance.getInstance().newTrace("content_page_loading");
        fragment.videoTrace.start();
        if (fragment.article != null && fragment.article.getInfo() != null) {
            fragment.videoTrace.putAttribute("category_id", String.valueOf(fragment.article.getInfo().getCategoryId()));
            fragment.videoTrace.putAttribute("article_id", String.valueOf(fragment.article.getInfo().getArticleId()));
        }
        trace.start();
    }
}
