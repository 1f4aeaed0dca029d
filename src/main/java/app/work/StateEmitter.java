package app.work;

import adapter.ArticleListAdapter;
import adapter.VipArticlePagerAdapter;

import androidx.work.impl.constraints.ConstraintsState.ConstraintsMet;
import androidx.work.impl.constraints.ConstraintsState.ConstraintsNotMet;
import androidx.work.impl.constraints.ConstraintsState;

/**
 * Turns each value into a constraint state and pushes it to the sink.
 */
public final class StateEmitter {

    public final VipArticlePagerAdapter sink;

    public final EventName condition;

    public StateEmitter(EventName condition, VipArticlePagerAdapter sink) {
        this.condition = condition;
        this.sink = sink;
    }

    // Sends "not met" with the controller's reason while the value is constrained, otherwise "met".
    public final void emit(Object value) {
        ConstraintsState state = condition.isConstrained(value) ? new ConstraintsNotMet(condition.getReason()) : ConstraintsMet.INSTANCE;
        // The sink must be an ArticleListAdapter at runtime; any other type throws
        // ClassCastException here.
        ArticleListAdapter articleListAdapter = (ArticleListAdapter) sink;
        articleListAdapter.send(state);
    }
}
