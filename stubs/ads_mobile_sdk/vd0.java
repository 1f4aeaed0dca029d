// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: the builder of an ad load's component (requests in j, k, c, b_3, h, g; format in d).
package ads_mobile_sdk;

public class vd0 {
    public final Object context;
    public Object j, k, c, b_3, h, g, d;
    public boolean persistence, immersive;

    public vd0(Object context) { this.context = context; }

    public void b(boolean value) { persistence = value; }

    public void a(boolean value) { immersive = value; }
}
