// Stand-in for internal classes of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk; served
// by no registry). The SDK never loads an ad here. This file holds the SDK's small enums, exceptions and value
// classes that the program's files name, with the members they use.
package ads_mobile_sdk

import android.net.Network
import android.net.NetworkCapabilities
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/** Engine events reported to the SDK's event log. */
enum class fl0 { EVENT_ID_DG_ENGINE_NULL_HANDLE, EVENT_ID_DG_ENGINE_NULL_QUERY_SIGNALS, EVENT_ID_ORCAS_ENGINE_COMPOSE_STATE }

/** Names of the SDK's trace spans. */
enum class fw0 { CUI_NAME_SIGNAL, CUI_NAME_INIT_FIREBASE_ANALYTICS }

/** Signal timeouts, a = the time allowed. */
enum class i83(val a: Duration) { SHORT(100.milliseconds), MEDIUM(500.milliseconds), LONG(2000.milliseconds) }

/** How an ad load ended. */
enum class rm0 { FILL, NO_FILL, NOT_FOUND, TIMEOUT, CANCELLED, EXCEPTION, ERROR }

/** Open Measurement: who defines creatives, impressions and media. */
enum class t00 { DEFINED_BY_JAVASCRIPT, HTML_DISPLAY, NATIVE_DISPLAY, VIDEO, AUDIO }
enum class z31 { DEFINED_BY_JAVASCRIPT, UNSPECIFIED, LOADED, BEGIN_TO_RENDER, ONE_PIXEL, VIEWABLE, AUDIBLE, OTHER }
enum class z92 { NATIVE, JAVASCRIPT, NONE }

/** The build environment; vq.a is this build's. */
enum class wq { PRODUCTION, DEVELOPMENT }
object vq {
    @JvmField
    val a: wq = wq.PRODUCTION
}

/** A signal source, named by its number. */
class lw0(val number: Int)

/** A failure the SDK reports as it is. */
class mv0(message: String?) : RuntimeException(message)

/** A step was cancelled. */
class ou0(cause: Throwable) : CancellationException(cause.message) {
    init { initCause(cause) }
}

/** A step failed. */
class tu0(cause: Throwable) : RuntimeException(cause)

/** A step timed out. */
class uw0(cause: Throwable) : RuntimeException(cause)

/** A reward: its type and amount. */
class cw2(private val rewardType: String, private val rewardAmount: Int) : RewardItem {
    override fun getType(): String = rewardType
    override fun getAmount(): Int = rewardAmount
}

/** Network events: lost/available (d22, kind 0/1) and changed capabilities (f22), with when they happened. */
class d22(val time: Any?, val network: Network?, val kind: Int)
class f22(val time: Any?, val network: Network?, val capabilities: NetworkCapabilities?)

/** A server-side request-building result: its params and errors. */
class n53(val params: String, val errors: List<String>?)

/** A status signal with its kind. */
class e63(val signal: Any?, val kind: Int)

/** An icon ad (l31) built from a native ad (bu1) and its icon. */
class bu1(val nativeAd: Any?)
class l31(val ad: bu1, val icon: Any?)

/** Small parcelled values of the SDK's IPC. */
data class cu0(val version: Int, val first: String?, val second: String?)
data class eu0(val version: Int, val bytes: ByteArray?)
data class hl0(val value: String?, val version: Int)
data class ll2(val first: Int, val version: Int, val second: Int, val text1: String?, val text2: String?)
data class nl2(val bytes: ByteArray?, val version: Int, val kind: Int)
data class rg0(val value: String?)
