// The program's class in the ads SDK's renamed package: a provider over three dependencies (the banner's parts, built by
// app.databinding.BannerAdProvider, a copy of the SDK's component that the program does not construct). It hands on
// what the three provide, in order.
package ads_mobile_sdk;

import java.util.Arrays;
import javax.inject.Provider;

public final class a3_2 implements Provider<Object> {
    public final Object a, b, c;

    public a3_2(Object first, Object second, Object third) {
        a = first;
        b = second;
        c = third;
    }

    @Override
    public Object get() {
        return Arrays.asList(resolve(a), resolve(b), resolve(c));
    }

    static Object resolve(Object dependency) {
        return dependency instanceof Provider ? ((Provider<?>) dependency).get() : dependency;
    }
}
