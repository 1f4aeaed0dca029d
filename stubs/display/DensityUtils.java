// Stand-in for an internal class of the Open Measurement SDK bundled with an ad SDK (package renamed display;
// served by no registry); here: the UiModeManager the device category is read from, null until the SDK is
// activated (used by app.adsession.AdSession).
package display;

import android.app.UiModeManager;

public final class DensityUtils {
    private DensityUtils() {}

    public static UiModeManager uiModeManager;
}
