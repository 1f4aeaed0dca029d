/*
 * Continuation state for Reader.readFifth. Resuming stores the result, sets the top bit of label
 * and calls readFifth with a null first argument and itself.
 */
package d6;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReaderContinuationE extends ContinuationImpl {
  public Object result;

  public int label;

  public final Reader reader;

  public ReaderContinuationE(Reader reader, ContinuationImpl completion) {
    super(completion);
    this.reader = reader;
  }

  @Override
  public final Object invokeSuspend(Object object) {
    result = object;
    label |= 0x80000000;
    return reader.readFifth(null, this);
  }
}
