/*
 * Continuation state for RealBuffer.awaitFlush. Resuming stores the result, sets the top bit of
 * label and calls awaitFlush with itself.
 */
package d7;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RealBufferFlushContinuation extends ContinuationImpl {
  public Object result;

  public int label;

  public final RealBuffer buffer;

  public RealBufferFlushContinuation(RealBuffer buffer, ContinuationImpl completion) {
    super(completion);
    this.buffer = buffer;
  }

  @Override
  public final Object invokeSuspend(Object object) {
    result = object;
    label |= 0x80000000;
    return buffer.awaitFlush(this);
  }
}
