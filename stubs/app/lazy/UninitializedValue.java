// Stand-in for a renamed internal of the Kotlin standard library (the marker of a lazy value not computed yet) (used by
// app.lazy.SynchronizedLazy and kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package app.lazy;

public final class UninitializedValue {
    public static final UninitializedValue INSTANCE = new UninitializedValue();

    private UninitializedValue() {}
}
