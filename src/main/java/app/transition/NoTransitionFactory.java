/*
 * Factory that always answers with an ImmediateTransition, so every result is shown without
 * animation.
 */
package app.transition;

import app.animation.AnimatableViewObserver;

import app.activity.ActivityCallback;

public final class NoTransitionFactory implements TransitionFactory {
    @Override
    public final Transition createTransition(AnimatableViewObserver animatableViewObserver, ActivityCallback result) {
        return new ImmediateTransition(animatableViewObserver, result);
    }

    @Override
    public final boolean equals(Object obj) {
        // Every instance equals every other, which matches the single class-based hash code below.
        return obj instanceof NoTransitionFactory;
    }

    @Override
    public final int hashCode() {
        return NoTransitionFactory.class.hashCode();
    }
}
