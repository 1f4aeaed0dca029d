// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: the app's window-focus state for ad measurement (d is the one instance): c is the last known
package ads_mobile_sdk;

// focus, b whether measurement runs, e the focus listener.
public class m6_2 {
    public static final m6_2 d = new m6_2();

    public boolean b;
    public boolean c;
    public Object e;

    /** The focus as last reported (no window has reported a change yet: unchanged). */
    public boolean a() { return c; }

    /** Records a focus change. */
    public void a(boolean hasFocus) { c = hasFocus; }
}
