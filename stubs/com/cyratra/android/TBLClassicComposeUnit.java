// Stand-in for a class of a content-recommendation SDK (com.cyratra.android, renamed; served by no registry;
// the tree holds part of it). No recommendation service exists here, so units load nothing;
// here: a classic unit for Compose layouts.
package com.cyratra.android;

import android.content.Context;
import com.cyratra.android.demand_view.TBLDemandViewManager;
import com.cyratra.android.global_components.advertisingid.TBLAdvertisingIdInfo;
import com.cyratra.android.global_components.configuration.TBLConfigManager;
import com.cyratra.android.global_components.monitor.TBLMonitorHelper;
import com.cyratra.android.global_components.network.TBLNetworkManager;
import com.cyratra.android.global_components.session.TBLSessionHolder;
import com.cyratra.android.listeners.TBLClassicListener;
import com.cyratra.android.plugins.TBLExternalPluginLoader;
import com.cyratra.android.tblweb.TBLWebViewPreloader;

public class TBLClassicComposeUnit extends TBLClassicUnit {
    public TBLClassicComposeUnit(Context context, TBLClassicFetchManager fetchManager, TBLClassicListener listener,
                                 TBLNetworkManager networkManager, TBLConfigManager configManager, TBLPublisherInfo publisherInfo,
                                 TBLAdvertisingIdInfo advertisingIdInfo, TBLMonitorHelper monitorHelper, TBLSessionHolder sessionHolder,
                                 TBLDemandViewManager demandViewManager, TBLARAHandler araHandler, TBLABTestAllocator abTestAllocator,
                                 TBLWebViewPreloader webViewPreloader, TBLExternalPluginLoader pluginLoader) {
        super(context, fetchManager, listener, networkManager, configManager, publisherInfo, advertisingIdInfo, monitorHelper,
                sessionHolder, demandViewManager, araHandler, abTestAllocator, webViewPreloader, true, pluginLoader, null);
    }
}
