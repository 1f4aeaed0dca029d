/*
 * Final d_2 subclass whose only member is one shared INSTANCE.
 */
package app.analytics;

public final class SingletonOptionG extends com.bumptech.glide.d_2 {

    public static final SingletonOptionG INSTANCE = new SingletonOptionG();

}
