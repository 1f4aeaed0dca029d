// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: a protocol-buffer extension registry; combine joins several into one.
package ads_mobile_sdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ul0 {
    public final List<ul0> parts = new ArrayList<>();

    public static ul0 combine(Collection<ul0> registries) {
        ul0 all = new ul0();
        all.parts.addAll(registries);
        return all;
    }
}
