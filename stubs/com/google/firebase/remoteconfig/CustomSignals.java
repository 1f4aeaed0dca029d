// Stand-in for firebase-config's CustomSignals (newer than the served firebase-config 21.5.0): the
// custom signals an app sends with its config fetch.
package com.google.firebase.remoteconfig;

import java.util.Map;

public class CustomSignals {
    public final Map<String, String> signals;

    public CustomSignals(Map<String, String> signals) { this.signals = signals; }
}
