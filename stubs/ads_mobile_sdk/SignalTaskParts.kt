// Stand-in for internal classes of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk; served by no
// registry), used by kinds of app.ads.TaskDispatcher that the program does not construct: the signal engines (g43 gives
// its engine and event log, k43 composes state), a file cache (mm0), and a method lookup (rp1 with its spec f63).
package ads_mobile_sdk

import app.ads.SignalContributor
import java.io.File
import java.io.OutputStream

/** The SDK's events of a signal task, in the order they were logged. */
class EventLog {
    val events = ArrayList<fl0>()

    fun b(event: fl0) {
        events.add(event)
    }
}

/** The contributors whose signals every query collects. */
class ContributorRegistry(@JvmField val a: Set<SignalContributor>)

/** The collector of a signal engine: the registry (b) and its own fixed signals, which a() adds. */
class dj0(@JvmField val b: ContributorRegistry, private val own: Map<Any?, Any?>) {
    fun a(map: MutableMap<Any?, Any?>) {
        map.putAll(own)
    }
}

/** A signal engine: its collector, whether a query's map is cleared after use, and how the map is serialized. */
class SignalsEngine(@JvmField val collector: Any, @JvmField val clearsSignals: Boolean) {
    /** The entries as key=value lines, in UTF-8. */
    fun serialize(map: Map<Any?, Any?>): ByteArray =
        map.entries.joinToString("\n") { "${it.key}=${it.value}" }.toByteArray(Charsets.UTF_8)
}

/** Gives the current engine (null while there is none). */
class EngineHolder(private val engine: SignalsEngine?) {
    fun a(): SignalsEngine? = engine
}

/** The query-signal source: its engine (a) and event log (d). */
class g43(@JvmField val a: EngineHolder, @JvmField val d: EventLog)

/** Runs a step of the state composer, logging its event first. */
class StepTimer {
    val events = ArrayList<fl0>()

    fun a(event: fl0, step: Runnable) {
        events.add(event)
        step.run()
    }
}

/** The state composer: g runs its steps; its contributors fill the state, a_4 writes it out. */
class k43(@JvmField val g: StepTimer, @JvmField val contributors: Set<SignalContributor>) {
    fun a_4(map: Map<Any?, Any?>): String = map.entries.joinToString("&") { "${it.key}=${it.value}" }
}

/** A value kept in the file a, written by c. */
class mm0(@JvmField val a: File, @JvmField val c: ValueWriter) {
    fun interface ValueWriter {
        fun a(value: Any?, out: OutputStream)
    }
}

/** A method to look up: class name a, method name b, parameter types c. */
class f63(@JvmField val a: String, @JvmField val b: String, @JvmField val c: Array<Class<*>>)

/** Loads looked-up classes through l; k is the key their names are given with. */
class rp1(@JvmField val l: ClassLoader, @JvmField val k: Any?)
