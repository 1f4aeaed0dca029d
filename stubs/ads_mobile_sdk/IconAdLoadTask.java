// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: the queued load of an icon ad: with no ad service, it reports no fill to the callback.
package ads_mobile_sdk;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.NoFill;

public class IconAdLoadTask implements Runnable {
    public final on2 loader;
    public final AdLoadCallback<?> callback;

    public IconAdLoadTask(on2 loader, AdLoadCallback<?> callback, Object continuation, int kind) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void run() { NoFill.report(callback); }
}
