package d7;

import aws.smithy.kotlin.runtime.io.SdkBuffer;

import mh.c_2;

public interface AsyncBase {
  boolean cancel();

  Throwable getError();

  boolean isFinished();

  /**
   * Reads into sink, bounded by byteCount, and may suspend through the continuation.
   */
  Object read(SdkBuffer sink, long byteCount, c_2 continuation);
}
