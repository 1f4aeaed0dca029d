/*
 * Final d_2 subclass exposing a single shared INSTANCE, no other members.
 */
package app.analytics;

public final class SingletonOptionK extends com.bumptech.glide.d_2 {

    public static final SingletonOptionK INSTANCE = new SingletonOptionK();

}
