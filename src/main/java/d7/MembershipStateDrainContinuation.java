package d7;

import aws.smithy.kotlin.runtime.io.SdkBuffer;

import app.context.e_2;
import mh.c_2;

public final class MembershipStateDrainContinuation extends c_2 {
  public Object result;

  public int label;

  public MembershipStateDrainContinuation(e_2 completion) {
    super(completion);
  }

  @Override
  public final Object invokeSuspend(Object object) {
    result = object;
    label |= 0x80000000;
    // Resumes drain with a null argument; buffer keeps the saved state.
    return MembershipState.drain(null, this);
  }

  public SdkBuffer buffer;
}
