/*
 * Final d_2-free e_2 subclass holding just one shared INSTANCE field.
 */
package app.analytics;

public final class SingletonOptionZ0 extends com.bumptech.glide.e_2 {

    public static final SingletonOptionZ0 INSTANCE = new SingletonOptionZ0();
}
