// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: an enum looked up by its protocol number.
package ads_mobile_sdk;

public enum ox {
    UNSPECIFIED, UNRECOGNIZED;

    /** The constant with the number (UNRECOGNIZED has none), or null. */
    public static ox a(int number) { return number == 0 ? UNSPECIFIED : null; }
}
