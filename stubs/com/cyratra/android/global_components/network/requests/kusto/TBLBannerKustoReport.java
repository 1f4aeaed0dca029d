// Stand-in for a class of a content-recommendation SDK (com.cyratra.android, renamed; served by no registry;
// the tree holds part of it). No recommendation service exists here, so units load nothing;
// here: a banner telemetry event.
package com.cyratra.android.global_components.network.requests.kusto;

public class TBLBannerKustoReport extends TBLKustoReport {
    public TBLBannerKustoReport(String eventName, String failReason) { super(eventName, failReason); }
}
