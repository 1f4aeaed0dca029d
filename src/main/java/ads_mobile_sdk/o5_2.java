// The program's class in the ads SDK's renamed package: a provider over three dependencies, the kind naming what it
// builds (kind 7: the ads token, built by app.databinding.BannerAdProvider, a copy of the SDK's component that the
// program does not construct). It hands on what the three provide, in order.
package ads_mobile_sdk;

import java.util.Arrays;
import javax.inject.Provider;

public final class o5_2 implements Provider<Object> {
    public final Object a, b, c;
    public final int kind;

    public o5_2(Object first, Object second, Object third, int kind) {
        a = first;
        b = second;
        c = third;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return Arrays.asList(a3_2.resolve(a), a3_2.resolve(b), a3_2.resolve(c));
    }
}
