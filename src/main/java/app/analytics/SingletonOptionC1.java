/*
 * Final e_2 subclass exposing a single shared INSTANCE, no other members.
 */
package app.analytics;

public final class SingletonOptionC1 extends com.bumptech.glide.e_2 {

    public static final SingletonOptionC1 INSTANCE = new SingletonOptionC1();

}
