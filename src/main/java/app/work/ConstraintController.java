package app.work;

import androidx.work.impl.model.WorkSpec;

import config.WorkConstraints;

import stream.StateStream;

/**
 * Decides constraint status for work specs and builds the matching tracker.
 */
public interface ConstraintController {
    StateStream createTracker(WorkConstraints constraints);

    boolean meetsConstraints(WorkSpec workSpec);

    boolean needsReschedule(WorkSpec workSpec);
}
