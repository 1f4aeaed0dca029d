// The program's class in the ads SDK's renamed package: a provider over three dependencies, the kind naming what it
// builds (kind 7: the ads token, built by app.databinding.BannerAdProvider, a copy of the SDK's component that the
// program does not construct). It hands on what the three provide, in order.
package ads_mobile_sdk;

import java.util.Arrays;
import javax.inject.Provider;

public final class ThreeDependencyKindProvider implements Provider<Object> {
    public final Object first, second, third;
    public final int kind;

    public ThreeDependencyKindProvider(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return Arrays.asList(ThreeDependencyProvider.resolve(first), ThreeDependencyProvider.resolve(second),
                ThreeDependencyProvider.resolve(third));
    }
}
