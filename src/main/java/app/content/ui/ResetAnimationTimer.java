/*
 * Runs a two-second countdown started by the retry button. When it finishes, it requests the
 * owning fragment's article again by category id, article id and URL, then stops the button
 * animation.
 */
package app.content.ui;

import android.os.CountDownTimer;

/**
 * 兩秒後重新請求文章並停止重試按鈕的動畫
 * */
public final class ResetAnimationTimer extends CountDownTimer {
    public final ContentActionClickListener owner;

    public ResetAnimationTimer(ContentActionClickListener owner) {
        // 2000 ms total; the 1000 ms tick interval has no effect because onTick is empty.
        super(2000L, 1000L);
        this.owner = owner;
    }

    @Override
    public final void onFinish() {
        ContentActionClickListener contentActionClickListener = this.owner;

        try {
            ArticleFragment fragment = contentActionClickListener.owner;
            fragment.requestData(
                    fragment.article.getInfo().getCategoryId(),
                    fragment.article.getInfo().getArticleId(),
                    fragment.article.getInfo().getUrl()
            );
            // Skipped if requestData throws, since the catch follows.
            contentActionClickListener.owner.noInternetResetButton.clearAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onTick(long timer) {
    }
}
