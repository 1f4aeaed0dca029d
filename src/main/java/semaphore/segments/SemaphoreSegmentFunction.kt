/*
 * Exposes segment creation as a function reference: each invoke builds a new SemaphoreSegment from
 * the Long and the given segment, and the companion keeps one shared instance.
 */
package semaphore.segments

import kotlin.jvm.internal.FunctionReferenceImpl

class SemaphoreSegmentFunction(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) : FunctionReferenceImpl(arity, owner, name, signature, flags), (Long, SemaphoreSegment?) -> Any? {
    override fun invoke(p1: Long, p2: SemaphoreSegment?): SemaphoreSegment {
        return SemaphoreSegment(p1, p2, 0)
    }

    companion object {
        /**
         * Declares arity 2 and the name and signature of createSegment, which the function
         * reference reports about itself.
         */
        @JvmField
        val instance = SemaphoreSegmentFunction(
            2,
            SemaphoreKt::class.java,
            "createSegment",
            "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;",
            1
        )
    }
}
