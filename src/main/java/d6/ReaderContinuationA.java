package d6;

import mh.c_2;

public final class ReaderContinuationA extends c_2 {
  public Object result;

  public int label;

  public final Reader reader;

  public ReaderContinuationA(Reader reader, c_2 completion) {
    super(completion);
    this.reader = reader;
  }

  @Override
  public final Object invokeSuspend(Object object) {
    result = object;
    // Setting the sign bit tells readFirst it is resuming, not starting fresh.
    label |= 0x80000000;
    return reader.readFirst(this);
  }
}
