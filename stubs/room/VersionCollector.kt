// Stand-in for a renamed internal of Room (a collector of the observed tables' version counters) (used by kinds of app.iab.TaskDispatcher that the program does not construct).
package room

import kotlinx.coroutines.flow.FlowCollector

fun interface VersionCollector : FlowCollector<IntArray>
