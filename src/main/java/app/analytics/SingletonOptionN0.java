/*
 * Final e_2 subclass whose only member is one shared INSTANCE.
 */
package app.analytics;

public final class SingletonOptionN0 extends com.bumptech.glide.e_2 {

    public static final SingletonOptionN0 INSTANCE = new SingletonOptionN0();

}
