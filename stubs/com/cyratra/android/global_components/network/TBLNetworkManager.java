// Stand-in for a class of a content-recommendation SDK (com.cyratra.android, renamed; served by no registry;
// the tree holds part of it). No recommendation service exists here, so units load nothing;
// here: the SDK's network access.
package com.cyratra.android.global_components.network;

public class TBLNetworkManager {
    private final TBLKustoHandler kustoHandler = new TBLKustoHandler();

    public TBLKustoHandler getKustoHandler() { return kustoHandler; }
}
