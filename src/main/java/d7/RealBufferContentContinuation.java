/*
 * Continuation state for RealBuffer.awaitContent, with an index kept across suspension. Resuming
 * stores the result, sets label's top bit and calls awaitContent with 0 and itself.
 */
package d7;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RealBufferContentContinuation extends ContinuationImpl {
  public int index;

  public Object result;

  public int label;

  public final RealBuffer buffer;

  public RealBufferContentContinuation(RealBuffer buffer, ContinuationImpl completion) {
    super(completion);
    this.buffer = buffer;
  }

  @Override
  public final Object invokeSuspend(Object object) {
    result = object;
    label |= 0x80000000;
    return buffer.awaitContent(0, this);
  }
}
