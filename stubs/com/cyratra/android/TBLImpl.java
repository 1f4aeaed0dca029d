// Stand-in for a class of a content-recommendation SDK (com.cyratra.android, renamed; served by no registry;
// the tree holds part of it). No recommendation service exists here, so units load nothing;
// here: the SDK's shared parts (managers) once it is initialized.
package com.cyratra.android;

import com.cyratra.android.global_components.configuration.TBLConfigManager;
import com.cyratra.android.global_components.network.TBLNetworkManager;

public class TBLImpl {
    private final TBLNetworkManager networkManager = new TBLNetworkManager();
    private final TBLConfigManager configManager = new TBLConfigManager();

    public TBLNetworkManager getNetworkManager() { return networkManager; }

    /** The configuration; there is nothing to load, so it is the local one. */
    public TBLConfigManager loadAndGetConfigManager() { return configManager; }
}
