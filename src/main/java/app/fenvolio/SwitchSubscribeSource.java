/*
 * Single whose subscribe behaviour is picked by kind. Value 0 wraps the downstream in a
 * NotificationState with code 5. Value 1 uses code 6 with argument as a TaskDispatcher. Any other
 * value wraps it in a FlatMapSingleObserver with argument as a LoginCallback. Whichever wrapper is
 * chosen then subscribes to upstream, so argument's type must match kind.
 */
package app.fenvolio;

import app.dispatch.LoginCallback;

import app.dispatch4.TaskDispatcher;

import app.reactive.Single;
import app.reactive.SingleObserver;

import news.paper.ui.NotificationState;

public final class SwitchSubscribeSource extends Single {

    public final int kind;
    public final Single upstream;
    public final Object argument;

    public SwitchSubscribeSource(Single upstream, Object argument, int kind) {
        this.kind = kind;
        this.upstream = upstream;
        this.argument = argument;
    }

    @Override
    public final void subscribeActual(SingleObserver downstream) {

        // kind decides which observer wraps the downstream
        switch (kind) {

            case 0:

                // Case 0 ignores argument entirely.
                NotificationState subscriberSuccessHandler = new NotificationState(this, 5, downstream, false);
                upstream.subscribe(subscriberSuccessHandler);
                break;

            case 1:

                // A non-TaskDispatcher argument here throws ClassCastException when subscribing,
                // not at construction.
                NotificationState asEventLifecycleObject = new NotificationState(6, downstream, (TaskDispatcher)argument);
                upstream.subscribe(asEventLifecycleObject);
                break;

            default :

                // Reached for every kind other than 0 and 1, e.g. 2 or -1; argument must then be a
                // LoginCallback.
                FlatMapSingleObserver flatMapSingleObserver = new FlatMapSingleObserver(downstream, (LoginCallback) argument);
                upstream.subscribe(flatMapSingleObserver);
                break;
        }
    }
}
