/*
 * Final d_2 subclass whose only member is one shared INSTANCE.
 */
package app.analytics;

public final class SingletonOptionD0 extends com.bumptech.glide.d_2 {

    public static final SingletonOptionD0 INSTANCE = new SingletonOptionD0();

}
