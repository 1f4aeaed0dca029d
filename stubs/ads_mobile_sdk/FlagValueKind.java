// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: the value kinds of the SDK's flags (BOOLEAN, NUMBER, JSON, STRING).
package ads_mobile_sdk;

public final class FlagValueKind {
    public static final FlagValueKind BOOLEAN = new FlagValueKind("boolean");
    public static final FlagValueKind NUMBER = new FlagValueKind("number");
    public static final FlagValueKind JSON = new FlagValueKind("json");
    public static final FlagValueKind STRING = new FlagValueKind("string");

    public final String kind;

    private FlagValueKind(String kind) { this.kind = kind; }
}
