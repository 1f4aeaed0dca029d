// Stand-in for a renamed internal of Room's invalidation tracker (used by kinds of app.ads.DelegatingFunction that the program does not construct): the observers and the tables each watches.
package invalidation

import androidx.room.InvalidationTracker
import java.util.concurrent.locks.ReentrantLock

class ObservedTables(val observer: InvalidationTracker.Observer, val tableIds: IntArray, val tableNames: Array<String>) {
    val singleTableSet: Set<String> = if (tableNames.size == 1) setOf(tableNames[0]) else emptySet()
}

class TableObserverRegistry {
    val lock = ReentrantLock()
    val observers = LinkedHashMap<InvalidationTracker.Observer, ObservedTables>()
}
