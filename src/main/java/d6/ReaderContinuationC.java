/*
 * Continuation state for Reader.readThird, with a byte array kept across suspension. Resuming
 * stores the result, sets label's top bit and calls readThird with a null first argument.
 */
package d6;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReaderContinuationC extends ContinuationImpl {
  public byte[] bytes;

  public Object result;

  public int label;

  public final Reader reader;

  public ReaderContinuationC(Reader reader, ContinuationImpl completion) {
    super(completion);
    this.reader = reader;
  }

  @Override
  public final Object invokeSuspend(Object object) {
    result = object;
    label |= 0x80000000;
    return reader.readThird(null, this);
  }
}
