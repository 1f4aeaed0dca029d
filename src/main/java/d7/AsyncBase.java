/*
 * Shared channel operations: cancel, read the error, check for finish, and a read of a byte count
 * into an SdkBuffer through a continuation.
 */
package d7;

import aws.smithy.kotlin.runtime.io.SdkBuffer;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public interface AsyncBase {
  boolean cancel();

  Throwable getError();

  boolean isFinished();

  Object read(SdkBuffer sink, long byteCount, ContinuationImpl continuation);
}
