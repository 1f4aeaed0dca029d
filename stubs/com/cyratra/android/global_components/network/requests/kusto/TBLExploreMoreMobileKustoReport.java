// Stand-in for a class of a content-recommendation SDK (com.cyratra.android, renamed; served by no registry;
// the tree holds part of it). No recommendation service exists here, so units load nothing;
// here: an explore-more telemetry event.
package com.cyratra.android.global_components.network.requests.kusto;

public class TBLExploreMoreMobileKustoReport extends TBLKustoReport {
    public TBLExploreMoreMobileKustoReport(String eventName) { this(eventName, null); }

    public TBLExploreMoreMobileKustoReport(String eventName, String failReason) { super(eventName, failReason); }
}
