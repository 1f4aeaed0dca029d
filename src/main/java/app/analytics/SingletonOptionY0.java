/*
 * Final e_2 subclass whose only member is one shared INSTANCE.
 */
package app.analytics;

public final class SingletonOptionY0 extends com.bumptech.glide.e_2 {

    public static final SingletonOptionY0 INSTANCE = new SingletonOptionY0();
}
