package app.ads

import ads_mobile_sdk.AdapterStatusImpl
import com.google.android.libraries.ads.mobile.sdk.initialization.AdapterStatus

/** Helper utility for creating [AdapterStatus] instances. */
object AdapterStatuses {
    /**
     * Creates an AdapterStatus instance with the given values
     * @param state The InitializationState of the adapter
     * @param description A human-readable description of the status
     * @param latency The adapter's latency
     * @return A new AdapterStatus instance
     */
    @JvmStatic
    fun createAdapterStatus(
        state: AdapterStatus.InitializationState,
        description: String,
        latency: Int
    ): AdapterStatusImpl {
        return AdapterStatusImpl(state, description, latency)
    }

    /**
     * Creates an AdapterStatus instance, using the default state when bit 1 of [mask] is set and an
     * empty description when bit 2 is set; the latency is always 0.
     * @return A new AdapterStatus instance
     */
    @JvmStatic
    fun createAdapterStatusWithDefaults(
        state: AdapterStatus.InitializationState?,
        description: String?,
        mask: Int
    ): AdapterStatusImpl {
        // A field whose mask bit is clear must not be null, because !! throws
        // NullPointerException. With mask 3, both arguments may be null.
        return createAdapterStatus(
            if ((mask and 1) != 0) AdapterStatus.InitializationState.NOT_STARTED else state!!,
            if ((mask and 2) != 0) "" else description!!,
            0
        )
    }
}
