// Stand-in for a class of a content-recommendation SDK (com.cyratra.android, renamed; served by no registry;
// the tree holds part of it). No recommendation service exists here, so units load nothing;
// here: the fetch policies, by number.
package com.cyratra.android;

public final class FetchPolicy {
    private FetchPolicy() {}

    /** 0 = parallel, 1 = serial; null for other numbers. */
    public static String covertFetchPolicy(int policy) { return policy == 0 ? "parallel" : policy == 1 ? "serial" : null; }
}
