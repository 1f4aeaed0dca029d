/*
 * Chrome client for two kinds of owner, selected by mode. In mode 0 the owner is the VIP content
 * fragment, and newsroom pages are tracked as they finish loading. Every other mode updates an
 * in-app browser's progress bar, and only mode 1 sets that browser's title. The owner is cast on
 * each callback, so its type must match the mode.
 */
package com.galmebex.news.vip.content;

import android.os.AsyncTask;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.async.NewsroomCountTask;
import com.galmebex.lib.inappbrowser.InAppBrowserActivity;

public final class VipWebChromeClient extends WebChromeClient {
    public final int mode;
    public final Object owner;


    public VipWebChromeClient(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        switch (mode) {
            case 0:
                VipContentFragment host = (VipContentFragment) owner;
                // check news room number
                try {
                    // The theme's own newsroom URL is built from the theme id of the channel at
                    // this fragment's position argument. It is excluded from sharing and counting
                    // below.
                    String demoNewsroomSrcUrl = "https://a.news.example/vip-paper/newsroom/v2/prod/index.html#/newsroom_num/"
                            + host.channelList.getJSONObject(host.getArguments().getInt("position"))
                            .getJSONObject("theme").getString("id");
                    // Only at full load: a URL that differs from the last recorded one, contains
                    // newsroom_num and is not the theme's own page gets shared and counted. The
                    // last URL is then recorded in every case, so loading the same page again does
                    // not report it twice.
                    if (newProgress == 100) {

                        if (!view.getUrl().equals(((VipContentActivity) host.activity).lastNewsroomUrl)) {
                            if (view.getUrl().contains("newsroom_num") && !demoNewsroomSrcUrl.equals(view.getUrl())) {
                                host.sendNewsroomShare(host.newsroomJson, host.newsroomKey, false, view.getUrl(), "");
                                ((VipContentActivity) host.activity).lastNewsroomUrl = view.getUrl();
                                if (demoNewsroomSrcUrl.contains("newsroom_num/")) {
                                    // The number is the part after newsroom_num/ (for example,
                                    // ".../newsroom_num/42" gives "42"). It is counted on the
                                    // thread pool, with a purchase callback holding the host and
                                    // that number.
                                    String newsroomNumber = view.getUrl().split("newsroom_num/")[1];
                                    NewsroomCountTask task = new NewsroomCountTask(newsroomNumber);
                                    task.host = new PurchaseCallback(host, newsroomNumber, 1);
                                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }
                            }
                        }
                        ((VipContentActivity) host.activity).lastNewsroomUrl = view.getUrl();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onProgressChanged(view, newProgress);
                break;
            default:
                InAppBrowserActivity host2 = (InAppBrowserActivity) owner;
                // Progress is skipped while mBinding is null; the default handler still runs.
                if (host2.mBinding != null) {
                    ((ProgressBar) host2.mBinding.progressBar).setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
                break;
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        switch (mode) {
            case 1:
                InAppBrowserActivity host = (InAppBrowserActivity) owner;
                // The page title fills the title view only when the browser has no preset
                // screenName and its binding exists. Modes other than 1 fall back to the default
                // handler.
                if (host.preferences.screenName == null) {
                    if (host.mBinding != null) {
                        TextView tvTitle = ((TextView) host.mBinding.titleView);
                        tvTitle.setText(title);
                    }
                }
                break;
            default:
                super.onReceivedTitle(view, title);
        }
    }
}
