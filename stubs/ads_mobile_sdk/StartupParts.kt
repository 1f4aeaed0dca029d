// Stand-in for internal classes of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk; served
// by no registry). The SDK never loads an ad here. This file holds the SDK start-up parts that the ad-SDK kinds
// (1-17) of types.DispatchLambda read; the program constructs none of those kinds: called members only.
package ads_mobile_sdk

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Supplier
import kotlinx.coroutines.CoroutineDispatcher

/** The HTTP client chooser: the flags (a) and the holder of the SDK's initialization config (d). */
class c21(@JvmField val a: FlagSource, @JvmField val d: ConfigHolder) {
    class ConfigHolder(private val config: InitConfig?) {
        fun a(): InitConfig? = config
    }

    /** The initialization config: the extras the app passed. */
    class InitConfig(val extras: Bundle?)
}

/** The client wrapper: its flags (e). */
class ep3(@JvmField val e: FlagSource)

/** The offline HTTP client's provider: the device info (g) and the flags (b_3). */
class p30(@JvmField val g: DeviceInfo?, @JvmField val b_3: FlagSource?) {
    /** The device's total memory, in MB (b), measured by b(). */
    class DeviceInfo(private val context: Context) {
        @JvmField
        val b = AtomicReference<MemorySize?>()

        fun b() {
            val info = ActivityManager.MemoryInfo()
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
            b.set(MemorySize((info.totalMem / (1024 * 1024)).toInt()))
        }
    }

    class MemorySize(private val megabytes: Int) {
        fun getNumber(): Int = megabytes
    }
}

/** The on-device measurement holder: G.a is the measurement client. */
class ks0(@JvmField val G: Holder) {
    class Holder(@JvmField val a: Any?)
}

/** Client signals; shown in the log as they are. */
class uq

/** Request signals: the view's signals. */
class nm2(val viewSignals: Any?)

/** The deep-link service factory's context (a). */
class s01(@JvmField val a: Context)

/** The thread-pool builder: the pool holder (a), the blocking-io (b) and io (c) dispatchers. */
class u11(@JvmField val a: PoolHolder, @JvmField val b: CoroutineDispatcher?, @JvmField val c: CoroutineDispatcher?) {
    /** e: whether the second pool (c) is used instead of the first (b). */
    class PoolHolder(@JvmField val b: Supplier<Pool?>, @JvmField val c: Supplier<Pool?>, @JvmField val e: Flag)

    class Flag(private val enabled: Boolean) {
        fun getValue(): Boolean = enabled
    }

    /** A pool that runs on the dispatchers handed to it. */
    class Pool {
        val dispatchers = mutableListOf<CoroutineDispatcher>()

        fun a(dispatcher: CoroutineDispatcher) {
            dispatchers.add(dispatcher)
        }
    }
}

/** The ad-request signals builder: its signals (t). */
class au2(@JvmField val t: Any?)

/** The GMA-profile flags (c). */
class yq3(@JvmField val c: FlagSource)

/** The Firebase Analytics bridge: the app context (a, c) and the flags (d) that name the analytics class (N()). */
class bn0(@JvmField val a: Context, @JvmField val c: Context, @JvmField val d: AnalyticsFlags) {
    class AnalyticsFlags(private val flags: FlagSource, private val analyticsClassName: String) : FlagSource {
        override fun a(key: String, def: Any?, kind: FlagValueKind): Any? = flags.a(key, def, kind)

        fun N(): String = analyticsClassName
    }
}

/** Trace attributes: the parts that a span carries. */
class eq2
class ih1
class dt2
class kh3(val first: eq2, val second: ih1, val third: dt2, val fourth: s8_2)

/** Opens a span when the tracer has no context. */
object ux2 {
    @JvmStatic
    fun a(context: Context, name: fw0, attributes: Map<Any, Any>, traceAttributes: kh3): rg3 = rg3(name.name)
}
