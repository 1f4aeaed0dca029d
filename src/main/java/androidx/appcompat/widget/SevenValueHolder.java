package androidx.appcompat.widget;

/**
 * Holder of up to seven values, a to g, whose meaning depends on the role its reader gives it: an
 * ad session's configuration (a partner, c verification scripts, e custom reference data, f content
 * URL, g session type), an RPC's settings (a interceptor config, b execution context, d request
 * transformer, e operation descriptor, g interceptors), a service bundle's bindings and modules,
 * or an annotation's collected arguments (b, a map from argument name to value).
 */
public class SevenValueHolder {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;
}
