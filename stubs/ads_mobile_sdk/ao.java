// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: the value kinds of the SDK's flags (a$7 boolean, a$17 number, a$19 JSON, a$29 string).
package ads_mobile_sdk;

public final class ao {
    public static final ao a$7 = new ao("boolean");
    public static final ao a$17 = new ao("number");
    public static final ao a$19 = new ao("json");
    public static final ao a$29 = new ao("string");

    public final String kind;

    private ao(String kind) { this.kind = kind; }
}
