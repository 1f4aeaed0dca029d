/*
 * Continuation state for RealBuffer.awaitFreeSpace, with an index kept across suspension. Resuming
 * stores the result, sets label's top bit and calls awaitFreeSpace with 0 and itself.
 */
package d7;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RealBufferFreeSpaceContinuation extends ContinuationImpl {
  public int index;

  public Object result;

  public int label;

  public final RealBuffer buffer;

  public RealBufferFreeSpaceContinuation(RealBuffer buffer, ContinuationImpl completion) {
    super(completion);
    this.buffer = buffer;
  }

  @Override
  public final Object invokeSuspend(Object object) {
    result = object;
    label |= 0x80000000;
    return buffer.awaitFreeSpace(0, this);
  }
}
