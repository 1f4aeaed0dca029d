/*
 * Source that reports exhaustion and reads a byte count into an SdkBuffer through a
 * ReaderContinuationF.
 */
package d6;

import aws.smithy.kotlin.runtime.io.SdkBuffer;

public interface Source {
  boolean exhausted();

  Object read(SdkBuffer sink, long byteCount, ReaderContinuationF continuation);
}
