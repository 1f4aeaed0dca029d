/*
 * Waits two seconds, then reloads the owning fragment's current article through loadAfterApi and
 * stops the animation on its no-internet reset button.
 */
package com.galmebex.news.vip.content;

import android.os.CountDownTimer;

public final class ArticleCountdownTimer extends CountDownTimer {

    public final FragmentActionClickListener owner;

    public ArticleCountdownTimer(FragmentActionClickListener owner) {

        // 2000 ms in total with 1000 ms ticks, so about one tick fires before onFinish, and ticks
        // do nothing.
        super(2000L,  1000L);

        this.owner = owner;
    }

    @Override
    public final void onTick(long millisUntilFinished) {

    }

    @Override
    public final void onFinish() {

        VipContentFragment fragment = this.owner.fragment;

        try {

            if (null != fragment.article) {

                fragment.loadAfterApi(fragment.article.getInfo().getArticleId(), fragment.article.getInfo().getCategoryId());
                fragment.noInternetResetButton.clearAnimation();
            }

        } catch (Exception e) {

            // Any failure in the reload is silently dropped.
            ;
        }
    }
}
