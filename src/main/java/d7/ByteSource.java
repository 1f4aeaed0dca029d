/*
 * Joins ByteReader with a NIO readable channel, and adds an exhaustion check and a read that
 * returns a byte array.
 */
package d7;

import java.io.IOException;
import java.nio.channels.ReadableByteChannel;

public interface ByteSource extends ByteReader, ReadableByteChannel {

  boolean exhausted();

  byte[] readByteArray() throws IOException;
}
