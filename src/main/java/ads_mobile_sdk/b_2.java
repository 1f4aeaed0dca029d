// The program's class in the ads SDK's renamed package: a provider over one dependency (kind 29: the banner's session,
// built by app.databinding.BannerAdProvider, a copy of the SDK's component that the program does not construct). It hands
// on what the dependency provides.
package ads_mobile_sdk;

import javax.inject.Provider;

public final class b_2 implements Provider<Object> {
    public final Object a;
    public final int kind;

    public b_2(Object dependency, int kind) {
        this.a = dependency;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return a instanceof Provider ? ((Provider<?>) a).get() : a;
    }
}
