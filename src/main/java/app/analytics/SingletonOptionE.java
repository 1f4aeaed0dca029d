/*
 * Final d_2 subclass exposing a single shared INSTANCE, no other members.
 */
package app.analytics;

public final class SingletonOptionE extends com.bumptech.glide.d_2 {

    public static final SingletonOptionE INSTANCE = new SingletonOptionE();

}
