// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: a loaded banner ad: the view that shows it (m) and its size (l()).
package ads_mobile_sdk;

import android.view.View;
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize;

public class td1 {
    public final View m;
    private final AdSize size;

    public td1(View view, AdSize size) { m = view; this.size = size; }

    public AdSize l() { return size; }
}
