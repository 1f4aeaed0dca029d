// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: an ad view's visibility: its bounds (d), the two measured visible areas (g, i) and whether each
package ads_mobile_sdk;

// measurement is valid (h, j).
import android.graphics.Rect;

public class nn3 {
    public final Rect d;
    public final Rect g;
    public final boolean h;
    public final Rect i;
    public final boolean j;

    public nn3(Rect bounds, Rect primaryArea, boolean primaryValid, Rect secondaryArea, boolean secondaryValid) {
        d = bounds;
        g = primaryArea;
        h = primaryValid;
        i = secondaryArea;
        j = secondaryValid;
    }
}
