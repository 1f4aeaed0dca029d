/*
 * Continuation state for MembershipState.drain, with a buffer kept across suspension. Resuming
 * stores the result, sets label's top bit and calls drain with a null first argument and itself.
 */
package d7;

import aws.smithy.kotlin.runtime.io.SdkBuffer;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MembershipStateDrainContinuation extends ContinuationImpl {
  public Object result;

  public int label;

  public MembershipStateDrainContinuation(Continuation completion) {
    super(completion);
  }

  @Override
  public final Object invokeSuspend(Object object) {
    result = object;
    label |= 0x80000000;
    return MembershipState.drain(null, this);
  }

  public SdkBuffer buffer;
}
