/*
 * Lazy that already holds its value, so it always reports itself initialized and toString prints
 * the value. SynchronizedLazy serializes itself as one of these.
 */
package app.lazy;

import java.io.Serializable;

public final class ValueLazy implements Lazy, Serializable {
   public final Object value;

   public ValueLazy(Object value) {
      this.value = value;
   }

   @Override
   public final Object getValue() {
      return this.value;
   }

   @Override
   public final boolean isInitialized() {
      return true;
   }

   @Override
   public final String toString() {
      return String.valueOf(this.value);
   }
}
