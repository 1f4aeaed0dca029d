/*
 * Single-method suspending function that takes a value and a ContinuationImpl and returns an
 * object.
 */
package d7;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public interface SuspendFunction {
  Object apply(Object value, ContinuationImpl continuation);
}
