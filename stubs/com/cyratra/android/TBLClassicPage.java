// Stand-in for a class of a content-recommendation SDK (com.cyratra.android, renamed; served by no registry;
// the tree holds part of it). No recommendation service exists here, so units load nothing;
// here: a page of classic units for one article.
package com.cyratra.android;

import com.cyratra.android.demand_view.TBLDemandViewManager;
import com.cyratra.android.global_components.advertisingid.TBLAdvertisingIdInfo;
import com.cyratra.android.global_components.configuration.TBLConfigManager;
import com.cyratra.android.global_components.monitor.TBLMonitorHelper;
import com.cyratra.android.global_components.network.TBLNetworkManager;
import com.cyratra.android.global_components.session.TBLSessionHolder;
import com.cyratra.android.plugins.TBLExternalPluginLoader;
import com.cyratra.android.tblweb.TBLWebViewPreloader;

public class TBLClassicPage extends TBLClassicPageBase {
    public TBLClassicPage(TBLNetworkManager networkManager, TBLConfigManager configManager, TBLPublisherInfo publisherInfo,
                          TBLAdvertisingIdInfo advertisingIdInfo, TBLMonitorHelper monitorHelper, TBLSessionHolder sessionHolder,
                          TBLDemandViewManager demandViewManager, TBLARAHandler araHandler, TBLABTestAllocator abTestAllocator,
                          TBLWebViewPreloader webViewPreloader, TBLExternalPluginLoader pluginLoader) {
        super(networkManager, configManager, publisherInfo, advertisingIdInfo, monitorHelper, sessionHolder, demandViewManager,
                araHandler, abTestAllocator, webViewPreloader, pluginLoader);
    }
}
