/*
 * Final e_2 subclass exposing a single shared INSTANCE, no other members.
 */
package app.analytics;

public final class SingletonOptionU0 extends com.bumptech.glide.e_2 {

    public static final SingletonOptionU0 INSTANCE = new SingletonOptionU0();
}
