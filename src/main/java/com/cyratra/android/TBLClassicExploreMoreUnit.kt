/*
 * Specializes the classic unit for explore more. It passes a lowercased copy of the optional
 * custom segment to the base class and validates the segment. It installs fresh extra properties
 * and reports load results as explore-more events through the network manager's Kusto handler. The
 * load-success report is sent only while the inherited mHasDispatchedLoadEvent flag is false,
 * while didLoad is set on every successful dispatch.
 */
package com.cyratra.android

import android.content.Context

import com.cyratra.android.demand_view.TBLDemandViewManager
import com.cyratra.android.global_components.advertisingid.TBLAdvertisingIdInfo
import com.cyratra.android.global_components.configuration.TBLConfigManager
import com.cyratra.android.global_components.monitor.TBLMonitorHelper
import com.cyratra.android.global_components.network.TBLNetworkManager
import com.cyratra.android.global_components.network.requests.kusto.TBLExploreMoreMobileKustoReport
import com.cyratra.android.global_components.session.TBLSessionHolder
import com.cyratra.android.listeners.TBLExploreMoreClassicListener
import com.cyratra.android.plugins.TBLExternalPluginLoader
import com.cyratra.android.tblweb.TBLWebViewPreloader

import validation.TBLSdkValidations

import java.util.Locale

public class TBLClassicExploreMoreUnit(
    context: Context,
    tblClassicFetchManager: TBLClassicFetchManager,
    tblExploreMoreClassicListener: TBLExploreMoreClassicListener?,
    tblNetworkManager: TBLNetworkManager,
    tblConfigManager: TBLConfigManager,
    tblPublisherInfo: TBLPublisherInfo,
    tblAdvertisingIdInfo: TBLAdvertisingIdInfo,
    tblMonitorHelper: TBLMonitorHelper,
    sessionHolder: TBLSessionHolder,
    tblDemandViewManager: TBLDemandViewManager?,
    tblARAHandler: TBLARAHandler,
    tblABTestAllocator: TBLABTestAllocator,
    tblWebViewPreloader: TBLWebViewPreloader,
    tblExternalPluginLoader: TBLExternalPluginLoader,
    customSegment: String? = null
) : TBLClassicUnit(
    context, tblClassicFetchManager, tblExploreMoreClassicListener, tblNetworkManager, tblConfigManager, tblPublisherInfo, tblAdvertisingIdInfo, tblMonitorHelper, sessionHolder, tblDemandViewManager, tblARAHandler, tblABTestAllocator, tblWebViewPreloader, false, tblExternalPluginLoader, customSegment?.lowercase(Locale.ROOT)
) {
    private val TAG = "TBLClassicExploreMoreUnit"

    /**
     * Runs after the base constructor, so these extra properties replace any the base set up.
     * Validation sees the segment before lowercasing, e.g. "News" is validated as "News" while the
     * base gets "news".
     */
    init {
        setUnitExtraProperties(TBLExtraProperties())

        customSegment?.let { TBLSdkValidations.validateSegment(it) }
    }

    var didLoad = false
    var didShow = false

    private fun sendLoadAdSuccessEventToKusto() {
        TBLExploreMoreMobileKustoReport("didLoad")
            .also {
                mTBLNetworkManager.kustoHandler.sendEventToKusto(it, null)
            }
    }

    override fun dispatchLoadSuccessful() {
        // The flag is read before super runs, so any change super makes to it affects only later
        // dispatches.
        if (!mHasDispatchedLoadEvent) {
            sendLoadAdSuccessEventToKusto()
        }
        // Set before super so anything super notifies already sees didLoad as true.
        didLoad = true
        super.dispatchLoadSuccessful()
    }

    /**
     * Returns null when no listener is set or when it is a plain classic listener rather than the
     * explore-more kind.
     */
    fun getTblExploreMoreClassicListener(): TBLExploreMoreClassicListener? {
        val tblClassicListener = getTBLClassicListener()
        return if (tblClassicListener is TBLExploreMoreClassicListener) {
            tblClassicListener
        } else {
            null
        }
    }

    /**
     * Uses the same report path as the success event, with the failure reason attached, which may
     * be null.
     */
    override fun sendLoadAdFailEventToKusto(loadAdFailReason: String?) {
        TBLExploreMoreMobileKustoReport("loadDidFail", loadAdFailReason)
            .also {
                mTBLNetworkManager.kustoHandler.sendEventToKusto(it, null)
            }
    }
}
