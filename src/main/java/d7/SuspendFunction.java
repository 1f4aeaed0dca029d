package d7;

import mh.c_2;

public interface SuspendFunction {
  /**
   * Applies to value; the continuation lets the call suspend and resume.
   */
  Object apply(Object value, c_2 continuation);
}
