/*
 * Chooses how a loaded result is shown. Anything that is not a MemoryCacheRequest, or that came
 * from the memory cache, gets an ImmediateTransition; any other result gets a ChannelListener
 * built with the configured duration. Factories with the same duration are equal and hash alike.
 */
package app.transition;

import ads.nativeads.ChannelListener;

import callback.LoginCallback;

import app.activity.ActivityCallback;
import app.activity.MemoryCacheRequest;

import app.animation.AnimatableViewObserver;

public final class DurationTransitionFactory implements TransitionFactory {

    public final int durationMillis;

    public DurationTransitionFactory(int durationMillis) {
        this.durationMillis = durationMillis;
        // A zero or negative duration throws, so no instance holding such a value is ever
        // returned.
        if (durationMillis <= 0) {
            throw new IllegalArgumentException("durationMillis must be > 0.");
        }
    }

    // Results served from the memory cache are shown without animation.
    @Override
    public final Transition createTransition(AnimatableViewObserver animatableViewObserver, ActivityCallback result) {
        if (!(result instanceof MemoryCacheRequest)) {
            return new ImmediateTransition(animatableViewObserver, result);
        }
        if (((MemoryCacheRequest) result).dataSource == LoginCallback.MEMORY_CACHE) {
            return new ImmediateTransition(animatableViewObserver, result);
        }
        return new ChannelListener(animatableViewObserver, result, this.durationMillis);
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof DurationTransitionFactory) && this.durationMillis == ((DurationTransitionFactory) obj).durationMillis);
    }

    @Override
    public final int hashCode() {
        // Example: Boolean.FALSE.hashCode() is 1237, so a factory with 300 ms hashes to 1237 +
        // 9300 = 10537.
        return Boolean.FALSE.hashCode() + this.durationMillis * 31;
    }
}
