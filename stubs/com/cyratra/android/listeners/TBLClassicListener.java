// Stand-in for a class of a content-recommendation SDK (com.cyratra.android, renamed; served by no registry;
// the tree holds part of it). No recommendation service exists here, so units load nothing;
// here: what a classic unit tells the app.
package com.cyratra.android.listeners;

public abstract class TBLClassicListener {
    /** An item was clicked; true lets the SDK open it itself. */
    public boolean onItemClick(String placementName, String itemId, String clickUrl, boolean isOrganic, String customData) { return true; }

    public void onAdReceiveSuccess() {}

    public void onAdReceiveFail(String error) {}
}
