// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: turns mediation error codes into messages.
package ads_mobile_sdk;

public class cd3 {
    /** The message for a classic mediation error code. */
    public String a(int code) {
        switch (code) {
            case 0: return "Internal error.";
            case 1: return "Invalid request.";
            case 2: return "Network error.";
            case 3: return "No fill.";
            default: return "Unknown error " + code + ".";
        }
    }
}
