// Stand-in for a class of a content-recommendation SDK (com.cyratra.android, renamed; served by no registry;
// the tree holds part of it). No recommendation service exists here, so units load nothing;
// here: what a web-integrated page tells the app.
package com.cyratra.android.listeners;

public abstract class TBLWebListener {
    /** An item was clicked; true lets the SDK open it itself. */
    public boolean onItemClick(String placementName, String itemId, String clickUrl, boolean isOrganic, String customData) { return true; }
}
