// Stand-in for a class of a content-recommendation SDK (com.cyratra.android, renamed; served by no registry;
// the tree holds part of it). No recommendation service exists here, so units load nothing;
// here: the telemetry sender; with no server it
package com.cyratra.android.global_components.network;

// keeps the events it is given.
import com.cyratra.android.global_components.network.requests.kusto.TBLKustoReport;
import java.util.ArrayList;
import java.util.List;

public class TBLKustoHandler {
    public final List<TBLKustoReport> sentEvents = new ArrayList<>();

    public void sendEventToKusto(TBLKustoReport event, Object callback) { sentEvents.add(event); }
}
