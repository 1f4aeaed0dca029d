package eg;

/**
 * Merged holder class constructed with a kind number. Kind 28 is the static holder that
 * app.reflect.functions.FunctionClassKind keeps beside its constants (its class-name lookup lives in
 * ads.util.MixedAdsListener.parseKindWithArity); no caller reads anything from it but its kind.
 */
public final class c_2 {
    public final int kind;

    public c_2(int kind) {
        this.kind = kind;
    }
}
