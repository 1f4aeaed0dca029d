// Stand-in for a helper of com.google.android.gms.internal.gtm (Google Tag Manager's internals, served
// by no registry). Its one caller follows the call with `throw null`: the helper never returns.
package com.google.android.gms.internal.gtm;

public final class a {
    private a() {}

    /** Always throws: the value handed in is not one this helper can use. */
    public static void p(Object value) {
        throw new IllegalStateException("Unsupported parameter: " + value);
    }
}
