/*
 * Continuation state for Reader.readSixth. It keeps a Source, a sink buffer and a byte count
 * across suspension. Resuming stores the result, sets label's top bit and calls readSixth with a
 * null first argument.
 */
package d6;

import aws.smithy.kotlin.runtime.io.SdkBuffer;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReaderContinuationF extends ContinuationImpl {
  public Source source;

  public SdkBuffer sink;

  public long byteCount;

  public Object result;

  public int label;

  public final Reader reader;

  public ReaderContinuationF(Reader reader, ContinuationImpl completion) {
    super(completion);
    this.reader = reader;
  }

  @Override
  public final Object invokeSuspend(Object object) {
    result = object;
    label |= 0x80000000;
    return reader.readSixth(null, this);
  }
}
