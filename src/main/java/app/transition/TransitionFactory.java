/*
 * Turns a target and a loaded result into a Transition; NO_TRANSITION is a shared factory that
 * never animates.
 */
package app.transition;

import app.animation.AnimatableViewObserver;

import app.activity.ActivityCallback;

public interface TransitionFactory {
    public static final NoTransitionFactory NO_TRANSITION = new NoTransitionFactory();

    Transition createTransition(AnimatableViewObserver target, ActivityCallback result);
}
