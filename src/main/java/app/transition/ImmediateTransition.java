/*
 * Transition that puts the result's drawable straight onto the target with no animation. run takes
 * the drawable from a MemoryCacheRequest or from a DiskRequest, and throws
 * NoMatchingBranchException for any other result type.
 */
package app.transition;

import androidx.fragment.app.NoMatchingBranchException;

import app.animation.AnimatableViewObserver;

import app.activity.ActivityCallback;
import app.activity.DiskRequest;
import app.activity.MemoryCacheRequest;

public final class ImmediateTransition implements Transition {

    public final AnimatableViewObserver target;

    public final ActivityCallback result;

    public ImmediateTransition(AnimatableViewObserver animatableViewObserver, ActivityCallback result) {
        this.target = animatableViewObserver;
        this.result = result;
    }

    @Override
    public final void run() {
        ActivityCallback activityCallback = this.result;
        boolean isMemoryCacheRequest = activityCallback instanceof MemoryCacheRequest;
        AnimatableViewObserver animatableViewObserver = this.target;
        if (isMemoryCacheRequest) {
            animatableViewObserver.setDrawable(((MemoryCacheRequest) activityCallback).drawable);
        } else {
            // Only these two result types carry a drawable here; any other ActivityCallback
            // reaching run throws instead of setting anything.
            if (!(activityCallback instanceof DiskRequest)) {
                throw new NoMatchingBranchException();
            }
            animatableViewObserver.setDrawable(((DiskRequest) activityCallback).drawable);
        }
    }
}
