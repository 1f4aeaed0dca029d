/*
 * Final e_2 subclass exposing a single shared INSTANCE, no other members.
 */
package app.analytics;

public final class SingletonOptionF1 extends com.bumptech.glide.e_2 {

    public static final SingletonOptionF1 INSTANCE = new SingletonOptionF1();

}
