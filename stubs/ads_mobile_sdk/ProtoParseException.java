// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: bytes that are no valid message.
package ads_mobile_sdk;

import java.io.IOException;

public class ProtoParseException extends IOException {
    public ProtoParseException(String message) { super(message); }
}
