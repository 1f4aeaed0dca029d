/*
 * Lazy value computed once from an initializer and published with a compare-and-set on the
 * volatile field b, so later reads are a plain volatile read. Serialization writes the computed
 * value as a ValueLazy instead of this object.
 */
package app.lazy;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.jvm.functions.Function0;

public final class SynchronizedLazy implements Lazy, Serializable {
   public static final AtomicReferenceFieldUpdater VALUE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(SynchronizedLazy.class, Object.class, "b");
   public volatile Function0 initializer;
   // Named "b" because VALUE_UPDATER looks the field up by that name.
   public volatile Object b = UninitializedValue.INSTANCE;

   private final void readObject(ObjectInputStream stream) throws InvalidObjectException {
      throw new InvalidObjectException("Deserialization is supported via proxy only");
   }

   private final Object writeReplace() {
      // Forces initialization, so serializing a lazy that has never been read runs the
      // initializer.
      return new ValueLazy(this.getValue());
   }

   @Override
   public final Object getValue() {
      Object current = this.b;
      UninitializedValue uninitialized = UninitializedValue.INSTANCE;
      if (current != uninitialized) {
         return current;
      } else {
         Function0 init = this.initializer;
         if (init != null) {
            // Several threads may run the initializer at once. Only the first compare-and-set
            // stores its result, and the other threads return that stored value.
            Object created = init.invoke();
            AtomicReferenceFieldUpdater updater = VALUE_UPDATER;

            do {
               if (updater.compareAndSet(this, uninitialized, created)) {
                  // Dropping the initializer lets it, and anything it captures, be collected once
                  // the value is set.
                  this.initializer = null;
                  return created;
               }
            } while (updater.get(this) == uninitialized);
         }
         return this.b;
      }
   }

   @Override
   public final boolean isInitialized() {
      return this.b != UninitializedValue.INSTANCE;
   }

   @Override
   public final String toString() {
      String text;
      if (this.isInitialized()) {
         text = String.valueOf(this.getValue());
      } else {
         text = "Lazy value not initialized yet.";
      }

      return text;
   }
}
