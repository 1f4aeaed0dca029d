// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: the SDK's debug menu: the scope its actions run in (b_3), whether it shows (k), what
package ads_mobile_sdk;

// opens its links (g), the app id (p) and the help page (q).
import android.net.Uri;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlinx.coroutines.CoroutineScope;

public class cg0 {
    public static final Uri q = Uri.parse("https://support.google.com/admob/answer/9388275");

    public final CoroutineScope b_3;
    public final AtomicBoolean k = new AtomicBoolean();
    public final fq1.Starter g;
    public final String p;

    public cg0(CoroutineScope scope, fq1.Starter opener, String applicationId) {
        b_3 = scope;
        g = opener;
        p = applicationId;
    }

    /** Closes the menu. */
    public static void b$1(cg0 menu) { menu.k.set(false); }
}
