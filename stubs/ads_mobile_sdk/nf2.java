// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: the user populations of a request, looked up by number.
package ads_mobile_sdk;

public enum nf2 {
    USER_POPULATION_UNSPECIFIED;

    /** The population with the number, or null when there is none. */
    public static nf2 a(int number) { return number >= 0 && number < values().length ? values()[number] : null; }
}
