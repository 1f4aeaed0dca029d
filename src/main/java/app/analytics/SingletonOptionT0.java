/*
 * Final e_2 subclass exposing a single shared INSTANCE, no other members.
 */
package app.analytics;

public final class SingletonOptionT0 extends com.bumptech.glide.e_2 {

    public static final SingletonOptionT0 INSTANCE = new SingletonOptionT0();
}
