// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: what opens an activity for an ad's action; c starts the intent.
package ads_mobile_sdk;

import android.content.Context;
import android.content.Intent;

public class fq1 {
    public final Starter c;

    public fq1(Context context) { c = intent -> context.startActivity(intent); }

    public interface Starter {
        void a(Intent intent);
    }
}
