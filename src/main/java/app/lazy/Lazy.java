/*
 * A value produced on demand, with a check for whether it exists yet.
 */
package app.lazy;

public interface Lazy {
   Object getValue();

   boolean isInitialized();
}
