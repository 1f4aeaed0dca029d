/*
 * Continuation state for RealBuffer.read. It keeps the byte count, a saved RealBuffer and the sink
 * buffer across suspension. Resuming stores the result, sets label's top bit and calls read with
 * null, 0 and itself.
 */
package d7;

import aws.smithy.kotlin.runtime.io.SdkBuffer;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RealBufferReadContinuation extends ContinuationImpl {
  public long byteCount;

  public RealBuffer savedBuffer;

  public Object result;

  public int label;

  public final RealBuffer buffer;

  public RealBufferReadContinuation(RealBuffer buffer, ContinuationImpl completion) {
    super(completion);
    this.buffer = buffer;
  }

  @Override
  public final Object invokeSuspend(Object object) {
    result = object;
    label |= 0x80000000;
    return buffer.read(null, 0L, this);
  }

  public SdkBuffer sink;
}
