/*
 * Final d_2 subclass whose only member is one shared INSTANCE.
 */
package app.analytics;

public final class SingletonOptionJ0 extends com.bumptech.glide.d_2 {

    public static final SingletonOptionJ0 INSTANCE = new SingletonOptionJ0();

}
