/*
 * Mutable holder of a closed flag and an integer position, which start as false and zero.
 */
package d7;

public final class BufferState {
  public boolean closed;

  public int position;
}
