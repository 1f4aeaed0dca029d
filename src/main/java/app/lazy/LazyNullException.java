/*
 * NullPointerException subtype that can carry an optional message.
 */
package app.lazy;

public final class LazyNullException extends NullPointerException {
   public LazyNullException() {
   }

   public LazyNullException(String message) {
      super(message);
   }
}
