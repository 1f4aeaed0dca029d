// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: the wrapper of a bidding (RTB) adapter; e, f, g are its loaded interstitial, rewarded and app-open
package ads_mobile_sdk;

// ads (none is ever loaded here).
import com.google.android.gms.ads.mediation.MediationAppOpenAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.rtb.RtbAdapter;

public class ly2 extends q61 {
    public final RtbAdapter adapter;
    public MediationInterstitialAd e;
    public MediationRewardedAd f;
    public MediationAppOpenAd g;

    public ly2(RtbAdapter adapter) { this.adapter = adapter; }
}
