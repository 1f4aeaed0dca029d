/*
 * Final e_2 subclass whose only member is one shared INSTANCE.
 */
package app.analytics;

public final class SingletonOptionA1 extends com.bumptech.glide.e_2 {

    public static final SingletonOptionA1 INSTANCE = new SingletonOptionA1();

}
