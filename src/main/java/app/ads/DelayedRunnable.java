package app.ads;

/**
 * A task posted by kind, with no target. ArticleFragment posts kind 7 ten seconds after an
 * article body starts loading; nothing in the code tells what that kind did (it captures nothing
 * and no other kind exists), so running it changes nothing.
 */
public final class DelayedRunnable implements Runnable {
    public final int kind;

    public DelayedRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
