// Stand-in for a class of a content-recommendation SDK (com.cyratra.android, renamed; served by no registry;
// the tree holds part of it). No recommendation service exists here, so units load nothing;
// here: the queue of content fetches; it keeps its policy.
package com.cyratra.android;

import com.cyratra.android.global_components.configuration.TBLConfigManager;
import com.cyratra.android.global_components.network.TBLNetworkManager;

public class TBLClassicFetchManager {
    public final TBLConfigManager configManager;
    public final TBLNetworkManager networkManager;
    public String fetchQueuePolicy = "parallel";
    public long dedupTimeoutMillis;

    public TBLClassicFetchManager(TBLConfigManager configManager, TBLNetworkManager networkManager) {
        this.configManager = configManager;
        this.networkManager = networkManager;
    }

    public void setFetchQueuePolicy(String policy) { fetchQueuePolicy = policy; }

    public void setDedupTimeoutMillis(long millis) { dedupTimeoutMillis = millis; }
}
