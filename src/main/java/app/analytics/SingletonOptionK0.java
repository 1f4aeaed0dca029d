/*
 * Final d_2 subclass whose only member is one shared INSTANCE.
 */
package app.analytics;

public final class SingletonOptionK0 extends com.bumptech.glide.d_2 {

    public static final SingletonOptionK0 INSTANCE = new SingletonOptionK0();

}
