/*
 * Continuation state for Reader.readFirst. It stores the resumed result, sets the top bit of label
 * and calls readFirst again with itself, which resumes that method.
 */
package d6;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReaderContinuationA extends ContinuationImpl {
  public Object result;

  public int label;

  public final Reader reader;

  public ReaderContinuationA(Reader reader, ContinuationImpl completion) {
    super(completion);
    this.reader = reader;
  }

  @Override
  public final Object invokeSuspend(Object object) {
    result = object;
    label |= 0x80000000;
    return reader.readFirst(this);
  }
}
