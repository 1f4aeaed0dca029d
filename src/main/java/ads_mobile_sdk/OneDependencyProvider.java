// The program's class in the ads SDK's renamed package: a provider over one dependency (kind 29: the banner's session,
// built by app.databinding.BannerAdProvider, a copy of the SDK's component that the program does not construct). It hands
// on what the dependency provides.
package ads_mobile_sdk;

import javax.inject.Provider;

public final class OneDependencyProvider implements Provider<Object> {
    public final Object dependency;
    public final int kind;

    public OneDependencyProvider(Object dependency, int kind) {
        this.dependency = dependency;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return dependency instanceof Provider ? ((Provider<?>) dependency).get() : dependency;
    }
}
