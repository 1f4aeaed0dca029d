// Stand-in for a class of a content-recommendation SDK (com.cyratra.android, renamed; served by no registry;
// the tree holds part of it). No recommendation service exists here, so units load nothing;
// here: the SDK's entry point.
package com.cyratra.android;

import com.cyratra.android.demand_view.TBLDemandViewManager;
import com.cyratra.android.global_components.advertisingid.TBLAdvertisingIdInfo;
import com.cyratra.android.global_components.monitor.TBLMonitorHelper;
import com.cyratra.android.global_components.session.TBLSessionHolder;
import com.cyratra.android.plugins.TBLExternalPluginLoader;
import com.cyratra.android.tblweb.TBLWebPage;
import com.cyratra.android.tblweb.TBLWebViewPreloader;

public final class Taboola {
    private static final TBLImpl IMPL = new TBLImpl();
    private static TBLPublisherInfo publisherInfo = new TBLPublisherInfo("");

    private Taboola() {}

    public static void init(TBLPublisherInfo info) { publisherInfo = info; }

    public static TBLImpl getTBLImpl() { return IMPL; }

    /** A new page for the article at pageUrl. */
    public static TBLClassicPage getClassicPage(String pageUrl, String pageType) {
        TBLClassicPage page = new TBLClassicPage(IMPL.getNetworkManager(), IMPL.loadAndGetConfigManager(), publisherInfo,
                new TBLAdvertisingIdInfo(), new TBLMonitorHelper(), new TBLSessionHolder(), new TBLDemandViewManager(),
                new TBLARAHandler(), new TBLABTestAllocator(), new TBLWebViewPreloader(),
                new TBLExternalPluginLoader(IMPL.loadAndGetConfigManager()));
        page.setPageUrl(pageUrl);
        page.setPageType(pageType);
        return page;
    }

    public static TBLWebPage getWebPage() { return new TBLWebPage(); }
}
