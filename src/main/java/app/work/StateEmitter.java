package app.work;

import kotlinx.coroutines.channels.ChannelsKt;
import kotlinx.coroutines.channels.SendChannel;

import androidx.work.impl.constraints.ConstraintsState.ConstraintsMet;
import androidx.work.impl.constraints.ConstraintsState.ConstraintsNotMet;
import androidx.work.impl.constraints.ConstraintsState;
import androidx.work.impl.constraints.controllers.ConstraintController;

/**
 * Turns each value into a constraint state and pushes it to the sink.
 */
public final class StateEmitter {

    public final SendChannel<ConstraintsState> sink;

    public final ConstraintController condition;

    public StateEmitter(ConstraintController condition, SendChannel<ConstraintsState> sink) {
        this.condition = condition;
        this.sink = sink;
    }

    // Sends "not met" with the controller's reason while the value is constrained, otherwise "met".
    public final void emit(Object value) {
        ConstraintsState state = condition.isConstrained(value) ? new ConstraintsNotMet(condition.getReason()) : ConstraintsMet.INSTANCE;
        // Handed on without suspending; a full channel makes the caller wait for room.
        ChannelsKt.trySendBlocking(sink, state);
    }
}
