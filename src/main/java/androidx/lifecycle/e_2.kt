package androidx.lifecycle

/**
 * Every method has an empty default, so an implementer overrides only the events it needs.
 */
public interface e_2 : v_2 {
    public fun A(owner: w_2) {}
    public fun e(owner: w_2) {}
    public fun onDestroy(owner: w_2) {}
    public fun onStart(owner: w_2) {}
    public fun onStop(owner: w_2) {}
}
