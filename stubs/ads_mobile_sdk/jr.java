// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: an app set ID with the time it was read.
package ads_mobile_sdk;

public final class jr {
    public final Object a;
    public final Object b;

    /** info: the app set ID info; time: when it was read. */
    public jr(Object info, Object time) { a = info; b = time; }
}
