package d7;

import java.io.Closeable;

public interface ByteSink extends Closeable {

  void flush();

  /**
   * Writes length bytes taken from bytes into this sink.
   */
  void write(ByteWriter bytes, long length);
}
