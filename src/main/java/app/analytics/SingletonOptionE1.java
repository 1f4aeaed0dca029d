/*
 * Final e_2 subclass whose only member is one shared INSTANCE.
 */
package app.analytics;

public final class SingletonOptionE1 extends com.bumptech.glide.e_2 {

    public static final SingletonOptionE1 INSTANCE = new SingletonOptionE1();

}
