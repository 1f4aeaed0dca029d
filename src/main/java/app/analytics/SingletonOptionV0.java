/*
 * Final e_2 subclass whose only member is one shared INSTANCE.
 */
package app.analytics;

public final class SingletonOptionV0 extends com.bumptech.glide.e_2 {

    public static final SingletonOptionV0 INSTANCE = new SingletonOptionV0();
}
