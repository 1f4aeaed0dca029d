package d7;

import java.io.Closeable;

public interface ByteReader extends Closeable {

  /**
   * Reads into sink, bounded by byteCount; the result is a long count.
   */
  long read(ByteWriter sink, long byteCount);
}
