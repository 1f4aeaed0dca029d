// Stand-in for a class of a content-recommendation SDK (com.cyratra.android, renamed; served by no registry;
// the tree holds part of it). No recommendation service exists here, so units load nothing;
// here: the banner telemetry events.
package com.cyratra.android;

public enum TBLBannerStatus {
    DID_LOAD("didLoad"), DID_SHOW("didShow"), DID_CLICK("didClick"), LOAD_DID_FAIL("loadDidFail"), DID_REMOVE_BANNER("didRemoveBanner");

    public final String eventName;

    TBLBannerStatus(String eventName) { this.eventName = eventName; }

    public String getEventName() { return eventName; }
}
