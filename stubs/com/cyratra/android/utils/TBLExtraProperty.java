// Stand-in for a class of a content-recommendation SDK (com.cyratra.android, renamed; served by no registry;
// the tree holds part of it). No recommendation service exists here, so units load nothing;
// here: the extra properties the SDK itself understands.
package com.cyratra.android.utils;

public enum TBLExtraProperty {
    KEEP_VIEW_ID("keepViewId"), SET_FETCH_POLICY("fetchPolicy"), UNRECOGNIZED("");

    public final String key;

    TBLExtraProperty(String key) { this.key = key; }

    public static TBLExtraProperty getExtraProperty(String key) {
        for (TBLExtraProperty p : values()) if (p != UNRECOGNIZED && p.key.equals(key)) return p;
        return UNRECOGNIZED;
    }
}
