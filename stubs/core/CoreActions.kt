// Stand-in for renamed internals of a served library (used by kinds of androidx.dynamicanimation.animation.AppRunnable that
// the program does not construct): a holder of a one-shot runnable and an action run on request.
package core

/** Holds a runnable that runs once. */
open class ChildItemClickListener {
    @JvmField var runnable: Runnable? = null
}

/** An action scheduled to run later; perform runs it. */
open class ScheduledAction(private val action: Runnable) {
    companion object {
        @JvmStatic fun perform(scheduled: ScheduledAction) = scheduled.action.run()
    }
}
