/*
 * Continuation state for Reader.readSecond. It keeps a sink buffer and a saved Reader across
 * suspension. On resumption it stores the result, sets label's top bit and re-enters readSecond
 * with itself.
 */
package d6;

import aws.smithy.kotlin.runtime.io.SdkBuffer;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReaderContinuationB extends ContinuationImpl {
  public SdkBuffer sink;

  public Reader savedReader;

  public Object result;

  public int label;

  public final Reader reader;

  public ReaderContinuationB(Reader reader, ContinuationImpl completion) {
    super(completion);
    this.reader = reader;
  }

  @Override
  public final Object invokeSuspend(Object object) {
    result = object;
    label |= 0x80000000;
    return reader.readSecond(this);
  }
}
