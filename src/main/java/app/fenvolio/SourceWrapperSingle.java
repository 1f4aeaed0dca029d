/*
 * Single that, per subscription, builds a fresh ActionRunner with code 29, this wrapper and the
 * downstream observer, and subscribes it to the wrapped source.
 */
package app.fenvolio;

import billing.ActionRunner;

import com.google.firebase.inappmessaging.internal.g_2;

import app.reactive.Single;
import app.reactive.SingleObserver;

public final class SourceWrapperSingle extends Single {
    public final Single source;

    // The messaging component is accepted but not kept.
    public SourceWrapperSingle(Single source, g_2 messagingComponent) {
        super();
        this.source = source;
    }

    @Override
    public final void subscribeActual(SingleObserver observer) {
        // A new runner each time keeps separate subscriptions from sharing state.
        ActionRunner actionRunner = new ActionRunner(29, this, observer);
        source.subscribe(actionRunner);
    }
}
