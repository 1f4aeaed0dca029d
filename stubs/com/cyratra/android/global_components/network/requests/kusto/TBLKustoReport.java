// Stand-in for a class of a content-recommendation SDK (com.cyratra.android, renamed; served by no registry;
// the tree holds part of it). No recommendation service exists here, so units load nothing;
// here: an event for the SDK's
package com.cyratra.android.global_components.network.requests.kusto;

// telemetry (kept locally: there is no telemetry server).
public abstract class TBLKustoReport {
    public final String eventName;
    public final String failReason;

    protected TBLKustoReport(String eventName, String failReason) {
        this.eventName = eventName;
        this.failReason = failReason;
    }
}
