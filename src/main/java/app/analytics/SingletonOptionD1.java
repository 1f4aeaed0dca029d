/*
 * Final e_2 subclass exposing a single shared INSTANCE, no other members.
 */
package app.analytics;

public final class SingletonOptionD1 extends com.bumptech.glide.e_2 {

    public static final SingletonOptionD1 INSTANCE = new SingletonOptionD1();

}
