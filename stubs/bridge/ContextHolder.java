// Stand-in for an internal class of the Open Measurement SDK bundled with an ad SDK (package renamed bridge;
// served by no registry); here: the application context the SDK was activated with (used by app.adsession.AdSession).
package bridge;

import android.content.Context;

public final class ContextHolder {
    public static final ContextHolder INSTANCE = new ContextHolder();

    public Context context;
}
