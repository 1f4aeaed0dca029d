/*
 * Final e_2 subclass whose only member is one shared INSTANCE.
 */
package app.analytics;

public final class SingletonOptionW0 extends com.bumptech.glide.e_2 {

    public static final SingletonOptionW0 INSTANCE = new SingletonOptionW0();
}
