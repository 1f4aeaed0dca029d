package d7;

import mh.c_2;

public final class RealBufferFreeSpaceContinuation extends c_2 {
  public int index;

  public Object result;

  public int label;

  public final RealBuffer buffer;

  public RealBufferFreeSpaceContinuation(RealBuffer buffer, c_2 completion) {
    super(completion);
    this.buffer = buffer;
  }

  @Override
  public final Object invokeSuspend(Object object) {
    result = object;
    label |= 0x80000000;
    // The sign bit marks a resume; index and label keep awaitFreeSpace's state.
    return buffer.awaitFreeSpace(0, this);
  }
}
