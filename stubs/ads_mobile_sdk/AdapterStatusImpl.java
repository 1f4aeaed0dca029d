// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: an adapter's initialization status.
package ads_mobile_sdk;

import com.google.android.libraries.ads.mobile.sdk.initialization.AdapterStatus;

public class AdapterStatusImpl implements AdapterStatus {
    private final InitializationState state;
    private final String description;
    private final int latency;

    public AdapterStatusImpl(InitializationState state, String description, int latency) {
        this.state = state;
        this.description = description;
        this.latency = latency;
    }

    @Override public InitializationState getInitializationState() { return state; }
    @Override public String getDescription() { return description; }
    @Override public int getLatency() { return latency; }
}
