/*
 * Abstract subclass of e_2 that adds no fields, constructors or methods.
 */
package app.analytics;

public abstract class BaseSingletonOption extends com.bumptech.glide.e_2 {

}
