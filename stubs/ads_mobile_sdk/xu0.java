// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: the SDK's log.
package ads_mobile_sdk;

import android.util.Log;
import com.google.common.base.Splitter;

public final class xu0 {
    private xu0() {}

    /** Splits the log's multi-line messages. */
    public static final Splitter a = Splitter.on('\n');

    /** Logs an SDK event. */
    public static void a(Object event) { Log.d("Ads", String.valueOf(event)); }

    /** Logs a warning. */
    public static void c(String message, Throwable error) { Log.w("Ads", message, error); }
}
