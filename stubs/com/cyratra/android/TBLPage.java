// Stand-in for a class of a content-recommendation SDK (com.cyratra.android, renamed; served by no registry;
// the tree holds part of it). No recommendation service exists here, so units load nothing;
// here: the base of a page that holds units.
package com.cyratra.android;

import com.cyratra.android.global_components.advertisingid.TBLAdvertisingIdInfo;
import com.cyratra.android.global_components.configuration.TBLConfigManager;
import com.cyratra.android.global_components.monitor.TBLMonitorHelper;
import com.cyratra.android.global_components.network.TBLNetworkManager;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public abstract class TBLPage {
    protected final TBLNetworkManager mTBLNetworkManager;
    protected final TBLConfigManager mTBLConfigManager;
    protected final TBLAdvertisingIdInfo mTBLAdvertisingIdInfo;
    protected final TBLMonitorHelper mTBLMonitorHelper;
    protected final List<SoftReference<TBLUnit>> mCreatedWidgets = new ArrayList<>();
    protected String mPageViewId;

    public TBLPage(TBLNetworkManager networkManager, TBLConfigManager configManager,
                   TBLAdvertisingIdInfo advertisingIdInfo, TBLMonitorHelper monitorHelper) {
        mTBLNetworkManager = networkManager;
        mTBLConfigManager = configManager;
        mTBLAdvertisingIdInfo = advertisingIdInfo;
        mTBLMonitorHelper = monitorHelper;
        assignNewViewId();
    }

    /** Gives the page a new view id (the time in milliseconds). */
    protected void assignNewViewId() { mPageViewId = String.valueOf(System.currentTimeMillis()); }
}
