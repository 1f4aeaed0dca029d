// Stand-in for a class of a content-recommendation SDK (com.cyratra.android, renamed; served by no registry;
// the tree holds part of it). No recommendation service exists here, so units load nothing;
// here: the session holder.
package com.cyratra.android.global_components.session;

public class TBLSessionHolder {}
