// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: the listener of a mediated native ad's events; it counts them.
package ads_mobile_sdk;

public class rh0 {
    public int leftApplication, closed, opened, clicks, impressions;

    public void a() { leftApplication++; }
    public void b() { closed++; }
    public void c() { opened++; }
    public void d() { clicks++; }
    public void e() { impressions++; }
}
