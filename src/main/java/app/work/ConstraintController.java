/*
 * Contract for one kind of work constraint: a Flow tracking given Constraints, plus per-WorkSpec
 * checks on meeting it and rescheduling.
 */
package app.work;

import androidx.work.impl.model.WorkSpec;

import androidx.work.Constraints;

import kotlinx.coroutines.flow.Flow;

public interface ConstraintController {
    Flow createTracker(Constraints constraints);

    boolean meetsConstraints(WorkSpec workSpec);

    boolean needsReschedule(WorkSpec workSpec);
}
