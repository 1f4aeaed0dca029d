package d7;

import aws.smithy.kotlin.runtime.io.SdkBuffer;

import java.io.Closeable;

import app.context.e_2;

public interface AsyncSink extends AsyncBase, Closeable {
  boolean cancelWith(Throwable throwable);

  @Override
  void close();

  /**
   * Writes byteCount bytes from writer and may suspend through the continuation.
   */
  Object write(SdkBuffer writer, long byteCount, e_2 continuation);
}
