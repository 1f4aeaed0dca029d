/*
 * Continuation state for MembershipState.readInto. It keeps a buffer and an AsyncBase across
 * suspension. Resuming stores the result, sets label's top bit and calls readInto with two null
 * arguments.
 */
package d7;

import aws.smithy.kotlin.runtime.io.SdkBuffer;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MembershipStateReadContinuation extends ContinuationImpl {
  public Object result;

  public int label;

  public MembershipStateReadContinuation(Continuation completion) {
    super(completion);
  }

  @Override
  public final Object invokeSuspend(Object object) {
    result = object;
    label |= 0x80000000;
    return MembershipState.readInto(null, null, this);
  }

  public SdkBuffer buffer;

  public AsyncBase sink;
}
