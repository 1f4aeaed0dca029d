/*
 * Final e_2 subclass whose only member is one shared INSTANCE.
 */
package app.analytics;

public final class SingletonOptionS0 extends com.bumptech.glide.e_2 {

    public static final SingletonOptionS0 INSTANCE = new SingletonOptionS0();
}
