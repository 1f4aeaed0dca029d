/*
 * Writer over a ByteSink and a NIO writable channel. It exposes its SdkBuffer and offers emit, a
 * copy of everything from a ByteReader, and UTF-8 writes. Its static helpers write a whole string
 * or a whole byte array.
 */
package d7;

import aws.smithy.kotlin.runtime.io.SdkBuffer;

import java.nio.channels.WritableByteChannel;

public interface OutputWriter extends ByteSink, WritableByteChannel {

  SdkBuffer buffer();

  void emit();

  long writeAll(ByteReader source);

  void writeUtf8(int length, String string);

  static void writeString(OutputWriter writer, String string) {
    writer.writeUtf8(string.length(), string);
  }

  static void writeBytes(SdkBuffer buffer, byte[] bytes) {
    buffer.write(bytes, 0, bytes.length);
  }
}
