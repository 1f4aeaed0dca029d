// Stand-in for a class of a content-recommendation SDK (com.cyratra.android, renamed; served by no registry;
// the tree holds part of it). No recommendation service exists here, so units load nothing;
// here: a unit's extra properties.
package com.cyratra.android;

import java.util.HashMap;

public class TBLExtraProperties extends HashMap<String, String> {}
