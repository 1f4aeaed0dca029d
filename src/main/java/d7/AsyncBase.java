package d7;

import mh.c_2;

public interface AsyncBase {
  boolean cancel();

  Throwable getError();

  boolean isFinished();

  /**
   * Reads into sink, bounded by byteCount, and may suspend through the continuation.
   */
  Object read(ByteWriter sink, long byteCount, c_2 continuation);
}
