/*
 * Sink wrapper that never passes an IOException from write, flush or close to its caller. Each
 * such failure sets hasErrors and is handed to the onException callback instead. Once hasErrors is
 * set, later writes drop their bytes.
 */
package app.cache;

import java.io.IOException;

import app.dispatch3.DispatchingFunction;
import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

public final class FaultHidingSink extends ForwardingSink {
  public boolean hasErrors;
  public final DispatchingFunction onException;

  public FaultHidingSink(Sink delegate, DispatchingFunction onException) {
    super(delegate);
    this.onException = onException;
  }

  @Override
  public final void close() {
    try {
      super.close();
    } catch (Exception e) {
      // Only I/O failures are hidden, and any other exception from close is rethrown.
      if (!(e instanceof IOException)) {
        throw (RuntimeException) e;
      }
      hasErrors = true;
      onException.invoke((IOException) e);
      return;
    }
  }

  @Override
  public final void flush() {
    try {
      super.flush();
    } catch (IOException e) {
      hasErrors = true;
      onException.invoke(e);
      return;
    }
  }

  @Override
  public final void write(Buffer source, long byteCount) throws IOException {
    // The bytes are still taken out of the source after a failure, so callers see their buffer
    // drained exactly as after a normal write.
    if (hasErrors) {
      source.skip(byteCount);
      return;
    }
    try {
      super.write(source, byteCount);
    } catch (IOException e) {
      hasErrors = true;
      onException.invoke(e);
    }
  }
}
