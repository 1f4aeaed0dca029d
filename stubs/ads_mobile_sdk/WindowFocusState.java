// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: the app's window-focus state for ad measurement (INSTANCE is the one instance): lastFocus is the last known
package ads_mobile_sdk;

// focus, measuring whether measurement runs, listener the focus listener.
public class WindowFocusState {
    public static final WindowFocusState INSTANCE = new WindowFocusState();

    public boolean measuring;
    public boolean lastFocus;
    public Object listener;

    /** The focus as last reported (no window has reported a change yet: unchanged). */
    public boolean currentFocus() { return lastFocus; }

    /** Records a focus change. */
    public void recordFocus(boolean hasFocus) { lastFocus = hasFocus; }
}
