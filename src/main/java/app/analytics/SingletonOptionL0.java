/*
 * Final d_2 subclass whose only member is one shared INSTANCE.
 */
package app.analytics;

public final class SingletonOptionL0 extends com.bumptech.glide.d_2 {

    public static final SingletonOptionL0 INSTANCE = new SingletonOptionL0();

}
