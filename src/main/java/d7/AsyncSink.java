/*
 * Adds cancellation with a given cause, a close that declares no checked exception, and a write of
 * a byte count from an SdkBuffer through a continuation.
 */
package d7;

import aws.smithy.kotlin.runtime.io.SdkBuffer;

import java.io.Closeable;

import kotlin.coroutines.Continuation;

public interface AsyncSink extends AsyncBase, Closeable {
  boolean cancelWith(Throwable throwable);

  @Override
  void close();

  Object write(SdkBuffer writer, long byteCount, Continuation continuation);
}
