// Stand-in for a class of a content-recommendation SDK (com.cyratra.android, renamed; served by no registry;
// the tree holds part of it). No recommendation service exists here, so units load nothing;
// here: told when the configuration is ready or failed.
package com.cyratra.android.global_components;

public interface TBLOnReadyListener {
    void onReady();

    void onError(String errorMessage);
}
