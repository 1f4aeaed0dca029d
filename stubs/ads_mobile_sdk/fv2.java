// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: the frame a banner ad's view is shown in, sized for the ad.
package ads_mobile_sdk;

import android.content.Context;
import android.widget.FrameLayout;
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize;

public class fv2 extends FrameLayout {
    public final AdSize size;

    public fv2(Context context, AdSize size) {
        super(context);
        this.size = size;
    }
}
