package d6;

import d7.ByteWriter;

public interface Source {
  boolean exhausted();

  /**
   * Reads into sink, bounded by byteCount, and may suspend through the continuation.
   */
  Object read(ByteWriter sink, long byteCount, ReaderContinuationF continuation);
}
