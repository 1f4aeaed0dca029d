/*
 * Final d_2 subclass exposing a single shared INSTANCE, no other members.
 */
package app.analytics;

public final class SingletonOptionI0 extends com.bumptech.glide.d_2 {

    public static final SingletonOptionI0 INSTANCE = new SingletonOptionI0();

}
