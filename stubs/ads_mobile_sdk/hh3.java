// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: the SDK's tracer: it opens spans and keeps the current state.
package ads_mobile_sdk;

import java.util.Map;

public final class hh3 {
    private static final hh3 INSTANCE = new hh3();

    /** The tracing context; null while the SDK has none. */
    public Object a;
    private final State state = new State();
    public Throwable lastError;

    /** The current trace state: m = whether the step may still succeed, t = the current signal. */
    public static final class State {
        public boolean m = true;
        public Object t;
    }

    public static hh3 a() { return INSTANCE; }

    public static hh3 b() { return INSTANCE; }

    /** Opens a span named name. */
    public static rg3 a(Object name, Map<Object, Object> attributes, boolean root) { return new rg3(String.valueOf(name)); }

    public State e() { return state; }

    /** Reports an error of the current step. */
    public void a(Throwable error) { lastError = error; }
}
