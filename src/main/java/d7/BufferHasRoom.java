/*
 * Wait condition over a RealBuffer. Kind 0 is true while free space is below byteCount and the
 * buffer is not closed. Any other kind is true while available bytes are below byteCount and the
 * buffer is not finished.
 */
package d7;

import kotlin.jvm.functions.Function0;

public final class BufferHasRoom implements Function0 {
  public BufferHasRoom(RealBuffer realBuffer, int byteCount, int index) {
    kind = index;
    buffer = realBuffer;
    this.byteCount = byteCount;
  }

  public final RealBuffer buffer;

  public final int byteCount, kind;

  @Override
  public final Object invoke() {
    switch (kind) {
      default:
        RealBuffer forRead = buffer;
        return forRead.state.available < byteCount && !forRead.isFinished();
      case 0:
        RealBuffer forWrite = buffer;
        return forWrite.state.freeSpace < byteCount && !forWrite.isClosed();
    }
  }
}
