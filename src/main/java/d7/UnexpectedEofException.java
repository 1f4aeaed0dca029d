/*
 * EOFException that carries a message and keeps another EOFException as its cause.
 */
package d7;

import java.io.EOFException;

public final class UnexpectedEofException extends EOFException {
  public UnexpectedEofException(String message, EOFException exception) {
    super(message);
    initCause(exception);
  }
}
