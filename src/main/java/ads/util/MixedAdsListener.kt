/*
 * Gathers many unrelated callback and factory interfaces into one class, with the constructor's
 * type choosing how the few branching methods behave; most overrides do nothing or return fixed
 * values. The companion holds standalone helpers: a number-to-enum mapping, two URI checks and a
 * parser that splits a class name into a matched kind and a decimal arity. createConfig passes a
 * builder to a caller-supplied block and then wraps that builder in settings and a config, so any
 * defaults must be set before the block runs.
 */
package ads.util

import ads_mobile_sdk.ak2
import ads_mobile_sdk.SignalKind
import ads_mobile_sdk.nf2
import android.net.Uri
import android.text.TextUtils
import androidx.databinding.ViewDataBinding
import androidx.databinding.BindingWeakListener
import androidx.lifecycle.MutableLiveData
import androidx.preference.ListPreference
import androidx.preference.Preference
import backoff.BackoffBuilder
import backoff.BackoffConfig
import backoff.BackoffSettings
import app.core.UiDelegate as PropertyListenerHolder
import callbacks.BannerImageCallbackWithLayout
import client.ClientConfig
import client.ClientConfigBuilder
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem
import com.galmebex.news.R
import core.ResettableHandler
import app.news.util.DismissListener
import app.transform.UpdateDigester
import events.EventReporter
import app.reflect.functions.FunctionClassKind
import app.reflect.functions.KindWithArity
import lookup.NumberLookup
import names.FqName
import org.json.JSONObject
import params.CustomParamsHolder
import app.async.RecommanderCallback
import billing.ObserverRegistry
import settings.ClientSettings
import settings.SettingsFactory
import java.lang.ref.ReferenceQueue
import java.security.MessageDigest
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

/**
 * Only resolveEnum and createConfig read type; every other override behaves the same whatever type
 * holds.
 */
class MixedAdsListener(
    @JvmField val type: Int,
) :
    androidx.customview.widget.c_2,
    androidx.databinding.BindingWeakListenerFactory,
    NumberLookup,
    Preference.SummaryProvider<Preference>,
    RewardItem,
    ResettableHandler,
    BannerImageCallbackWithLayout,
    CustomParamsHolder,
    EventReporter,
    DismissListener,
    ObserverRegistry,
    RecommanderCallback,
    UpdateDigester,
    SettingsFactory {

    companion object {
        /**
         * Mutable shared slot that starts as null; this class never assigns it.
         */
        @JvmField
        var instance: MixedAdsListener? = null

        // Unknown numbers fall back to FIFO.
        @JvmStatic
        fun forNumber(value: Int): ak2 {
            // Only 0 yields UNKNOWN and 2 yields ECPM; 1, and also 5 or -1, give FIFO.
            return when (value) {
                0 -> ak2.UNKNOWN
                1 -> ak2.FIFO
                2 -> ak2.ECPM
                else -> ak2.FIFO
            }
        }

        /**
         * Scheme and host are both compared ignoring case, and a null scheme or host gives false
         * rather than throwing.
         */
        @JvmStatic
        fun isGmsgUri(uri: Uri): Boolean =
            "gmsg".equals(uri.scheme, true) && "mobileads.google.com".equals(uri.host, true)

        /**
         * A URI with no scheme returns false, because Kotlin's nullable String.equals matches null
         * only against null; case is ignored, so HTTPS passes.
         */
        @JvmStatic
        fun isHttpUri(uri: Uri): Boolean =
            uri.scheme.equals("http", true) || uri.scheme.equals("https", true)

        // Splits a class name made of a kind prefix and a decimal arity.
        @JvmStatic
        fun parseKindWithArity(className: String, packageFqName: FqName): KindWithArity? {
            // The first kind in declaration order wins if its package equals packageFqName and
            // className starts with its prefix, so a shorter prefix listed earlier shadows a
            // longer one that begins with it.
            val kind = FunctionClassKind.values().firstOrNull {
                it.packageFqName == packageFqName && className.startsWith(it.classNamePrefix)
            } ?: return null

            val suffix = className.substring(kind.classNamePrefix.length)
            // A name that is only the prefix has no arity and is rejected.
            if (suffix.isEmpty()) return null

            var number = 0
            suffix.forEach { c ->
                val digit = c - '0'
                // Any non-digit rejects the whole name; with a prefix P, the name P12 builds 1 and
                // then 12, while P1a returns null.
                if (digit !in 0..9) return null
                number = number * 10 + digit
            }

            return KindWithArity(kind, number)
        }
    }

    private fun doNothing() {
    }

    private fun skipEvent() {
    }

    private fun skipUpdate() {
    }

    override fun getCustomParams(): MutableMap<*, *>? {
        return null
    }

    override fun setCustomParams(map: MutableMap<*, *>?) {
    }

    /**
     * Type 7 maps 0 and 1 to signal kinds and every other index to UNKNOWN; any other type asks
     * nf2.a and substitutes USER_POPULATION_UNSPECIFIED when that returns null.
     */
    override fun resolveEnum(index: Int): Any {
        when (type) {
            7 -> {
                when (index) {
                    0 -> return SignalKind.UNKNOWN
                    1 -> return SignalKind.COLLECTED_BIDDING_SIGNAL
                }
                return SignalKind.UNKNOWN
            }
        }

        return nf2.a(index) ?: nf2.USER_POPULATION_UNSPECIFIED
    }

    override fun createConfig(block: (Any?) -> Unit): Any {
        return when (type) {
            27 -> {
                val builder = ClientConfigBuilder()
                block.invoke(builder)
                ClientConfig(ClientSettings(builder))
            }

            else -> {
                val builder = BackoffBuilder()
                // Defaults are set before the block runs so the block can override any of them; a
                // block that sets only maxDelay keeps the 10 ms start, the 1.5 multiplier and the
                // 1.0 jitter.
                builder.initialDelay = 10.milliseconds
                builder.multiplier = 1.5
                builder.jitter = 1.0
                builder.maxDelay = 20.seconds
                block.invoke(builder)
                BackoffConfig(BackoffSettings(builder))
            }
        }
    }

    override fun attach(target: Any?) {
    }

    override fun clear() {
    }

    override fun observe(
        index: Int,
        state: MutableLiveData<*>,
    ) {
    }

    override fun updateDigest(
        byte: ByteArray?,
        value: Any?,
        digest: MessageDigest,
    ) {
    }

    override fun getAmount(): Int {
        return 1
    }

    override fun getType(): String {
        return ""
    }

    /**
     * Each call builds a new holder from the binding, the field id and the queue, and returns only
     * its listener.
     */
    override fun create(
        owner: ViewDataBinding,
        localFieldId: Int,
        queue: ReferenceQueue<ViewDataBinding>,
    ): BindingWeakListener<*> {
        // Throws ClassCastException if the holder's listener is not a BindingWeakListener.
        return PropertyListenerHolder(owner, localFieldId, queue).listener as BindingWeakListener<*>
    }

    override fun onEvent(
        name: String,
        value: String,
    ) {
    }

    override fun onDismiss() {
    }

    override fun onReceiveFailed(errorMsg: String) {
    }

    override fun onReceiveSuccess(recommanderData: JSONObject) {
        recommanderData.toString()
    }

    override fun provideSummary(preference: Preference): CharSequence? {
        // Throws ClassCastException for anything but a ListPreference. With no selected entry,
        // the summary is the not_set string.
        val listPreference: ListPreference = preference as ListPreference
        // TextUtils.isEmpty treats a null entry and an empty entry the same way.
        return if (TextUtils.isEmpty(listPreference.entry)) {
            listPreference.context.getString(R.string.not_set)
        } else {
            listPreference.entry
        }
    }
}
