// The program's class in the ads SDK's renamed package: a provider over three dependencies (the banner's parts, built by
// app.databinding.BannerAdProvider, a copy of the SDK's component that the program does not construct). It hands on
// what the three provide, in order.
package ads_mobile_sdk;

import java.util.Arrays;
import javax.inject.Provider;

public final class ThreeDependencyProvider implements Provider<Object> {
    public final Object first, second, third;

    public ThreeDependencyProvider(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public Object get() {
        return Arrays.asList(resolve(first), resolve(second), resolve(third));
    }

    static Object resolve(Object dependency) {
        return dependency instanceof Provider ? ((Provider<?>) dependency).get() : dependency;
    }
}
