// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: an app set ID with the time it was read.
package ads_mobile_sdk;

public final class TimedAppSetId {
    public final Object info;
    public final Object readTime;

    /** info: the app set ID info; time: when it was read. */
    public TimedAppSetId(Object info, Object time) { this.info = info; readTime = time; }
}
