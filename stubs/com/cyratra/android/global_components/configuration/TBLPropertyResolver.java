// Stand-in for a class of a content-recommendation SDK (com.cyratra.android, renamed; served by no registry;
// the tree holds part of it). No recommendation service exists here, so units load nothing;
// here: config keys of extra properties.
package com.cyratra.android.global_components.configuration;

import com.cyratra.android.utils.TBLExtraProperty;

public final class TBLPropertyResolver {
    private TBLPropertyResolver() {}

    public static String resolve(TBLExtraProperty property) { return property.key; }
}
