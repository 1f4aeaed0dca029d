/*
 * Final d_2 subclass whose only member is one shared INSTANCE.
 */
package app.analytics;

public final class SingletonOptionI extends com.bumptech.glide.d_2 {

    public static final SingletonOptionI INSTANCE = new SingletonOptionI();

}
