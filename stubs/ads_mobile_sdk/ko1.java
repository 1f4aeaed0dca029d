// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: the wrapper of a mediation Adapter; d, e, f are its loaded interstitial, rewarded and app-open ads
package ads_mobile_sdk;

// (none is ever loaded here).
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.MediationAppOpenAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationRewardedAd;

public class ko1 extends q61 {
    public final Adapter adapter;
    public MediationInterstitialAd d;
    public MediationRewardedAd e;
    public MediationAppOpenAd f;

    public ko1(Adapter adapter) { this.adapter = adapter; }
}
