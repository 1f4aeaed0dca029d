// Stand-in for another version's names of kotlinx-coroutines' semaphore internals (its segment class is private to the
// served library; used by semaphore.segments.SemaphoreSegmentFunction(Alt), which nothing in the program calls): a
// segment of the semaphore's waiter queue, with its id, the segment before it and its pointer count, and the class
// that owns the createSegment function.
package semaphore.segments

class SemaphoreSegment(val id: Long, val prev: SemaphoreSegment?, val pointers: Int)

class SemaphoreKt
