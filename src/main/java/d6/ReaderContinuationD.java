/*
 * Continuation state for Reader.readFourth, with an HttpExchange kept across suspension. Resuming
 * stores the result, sets label's top bit and calls readFourth with a null first argument.
 */
package d6;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.http.HttpExchange;

public final class ReaderContinuationD extends ContinuationImpl {
  public HttpExchange exchange;

  public Object result;

  public int label;

  public final Reader reader;

  public ReaderContinuationD(Reader reader, ContinuationImpl completion) {
    super(completion);
    this.reader = reader;
  }

  @Override
  public final Object invokeSuspend(Object object) {
    result = object;
    label |= 0x80000000;
    return reader.readFourth(null, this);
  }
}
