// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: the builder of a jq0 message: b_3 is the message being built; b$1() copies it before a change once it was built.
package ads_mobile_sdk;

public class iu0 {
    public Object b_3;
    private boolean built;

    public iu0(jq0 message) { b_3 = message; }

    public void b$1() {
        if (built) {
            b_3 = ((jq0) b_3).copy();
            built = false;
        }
    }

    public Object a() {
        built = true;
        return b_3;
    }
}
