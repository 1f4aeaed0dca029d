package d7;

import aws.smithy.kotlin.runtime.io.SdkBuffer;

import app.context.e_2;
import mh.c_2;

public final class MembershipStateReadContinuation extends c_2 {
  public Object result;

  public int label;

  public MembershipStateReadContinuation(e_2 completion) {
    super(completion);
  }

  @Override
  public final Object invokeSuspend(Object object) {
    result = object;
    label |= 0x80000000;
    // Resumes readInto with null arguments; buffer and sink keep the real ones.
    return MembershipState.readInto(null, null, this);
  }

  public SdkBuffer buffer;

  public AsyncBase sink;
}
