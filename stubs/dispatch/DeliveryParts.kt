// Stand-in for another version's names (used only by type 1 of androidx.lifecycle.DispatchRunnable, which the program does not
// construct): a host whose target takes a record delivered to it, with the flag the runnable was given.
package dispatch

class DispatchRecord

interface DispatchTarget {
    fun deliver(record: DispatchRecord, flag: Boolean)
}

class DispatchHost(val target: DispatchTarget)
