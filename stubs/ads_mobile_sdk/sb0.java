// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: the SDK's component: providers of its context (c), scopes (u, w) and loader queue (T2).
package ads_mobile_sdk;

import javax.inject.Provider;

public class sb0 {
    public final Object c;
    public final Provider<Object> u;
    public final Provider<Object> w;
    public final Provider<Object> T2;

    public sb0(Object context, Provider<Object> scope, Provider<Object> coroutineContext, Provider<Object> loaderQueue) {
        c = context;
        u = scope;
        w = coroutineContext;
        T2 = loaderQueue;
    }
}
