// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: its name codec. It decodes nothing: a(name, key) gives
// the name's bytes in the charset a.
package ads_mobile_sdk;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class n83 {
    public static final Charset a = StandardCharsets.UTF_8;

    public static byte[] a(String name, Object key) {
        return name.getBytes(a);
    }
}
