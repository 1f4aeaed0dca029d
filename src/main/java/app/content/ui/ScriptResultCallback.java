/*
 * Turns a number returned by JavaScript into a scroll position. The value is scaled by screen
 * density, offset by a web view's top, and posted as a ScrollRunnable to the fragment's scroll
 * view. Kind 0 takes an ArticleFragment and uses its forum web view. Kind 1 takes a ContentHolder
 * and any other kind takes a DispatchRunnable holding an ArticleVideoBridge; both of these use the
 * body web view. Negative or unparsable values cause no scroll.
 */
package app.content.ui;

import android.webkit.ValueCallback;

import app.ads.ScrollRunnable;
import app.dispatch.DispatchRunnable;

/**
 * 將JavaScript回傳的位置換算成像素後捲動到該處
 * */
public final class ScriptResultCallback implements ValueCallback<String> {
    /**
     * Chooses both how target is cast and which ScrollRunnable kind is posted.
     */
    public final int kind;
    public final Object target;

    public ScriptResultCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceiveValue(String value) {
        int intValue;

        switch (this.kind) {
            case 0: {

                ArticleFragment articleFragment = (ArticleFragment) this.target;

                try {
                    // Parsed as a float, then truncated: "123.7" becomes 123; text that is not a
                    // number is printed and ignored.
                    intValue = (int) Float.parseFloat((String) value);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                if (intValue >= 0) {
                    // Worked example: a value of 100 at density 2.75 gives 275 pixels; with the
                    // forum view's top at 1200 the scroll goes to 1475.
                    int pos = (int) (intValue * articleFragment.getResources().getDisplayMetrics().density);
                    pos += articleFragment.forumWebView.getTop();
                    // Posted so that it runs on the scroll view's UI thread after the current
                    // pass; kind 2 receives the fragment itself.
                    articleFragment.scrollView.post(new ScrollRunnable(pos, 2, articleFragment));
                }
                return;
            }

            case 1: {
                ContentHolder contentHolder = (ContentHolder) this.target;
                String s = (String) value;
                ArticleFragment holderFragment = contentHolder.fragment;

                try {
                    intValue = (int) Float.parseFloat(s);

                    if (intValue >= 0) {
                        int pos = (int) (intValue * holderFragment.getResources().getDisplayMetrics().density);
                        // Offset by the body web view, not the forum view.
                        pos += holderFragment.bodyWebView.getTop();

                        // Kind 3 receives the holder.
                        holderFragment.scrollView.post(new ScrollRunnable(pos, 3, contentHolder));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return;
            }

            default: {

                DispatchRunnable dispatchRunnable = (DispatchRunnable) this.target;
                String s = (String) value;
                ArticleVideoBridge videoBridge = (ArticleVideoBridge) dispatchRunnable.target;

                try {
                    intValue = (int) Float.parseFloat(s);

                    if (intValue >= 0) {
                        ArticleFragment bridgeFragment = videoBridge.fragment;

                        int pos = (int) (intValue * bridgeFragment.getResources().getDisplayMetrics().density);
                        pos += bridgeFragment.bodyWebView.getTop();

                        // Kind 4 receives the dispatch runnable.
                        bridgeFragment.scrollView.post(new ScrollRunnable(pos, 4, dispatchRunnable));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
