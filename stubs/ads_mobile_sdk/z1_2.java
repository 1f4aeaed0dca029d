// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: an enum looked up by number through its map c.
package ads_mobile_sdk;

import java.util.HashMap;
import java.util.Map;

public enum z1_2 {
    UNSPECIFIED;

    /** The constants by number. */
    public static final Map<Integer, z1_2> c = new HashMap<>();

    static {
        for (z1_2 v : values()) c.put(v.ordinal(), v);
    }
}
