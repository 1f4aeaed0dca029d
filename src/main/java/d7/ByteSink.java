/*
 * Closeable byte destination with flush and a write of a given length from an SdkBuffer.
 */
package d7;

import aws.smithy.kotlin.runtime.io.SdkBuffer;

import java.io.Closeable;

public interface ByteSink extends Closeable {

  void flush();

  void write(SdkBuffer bytes, long length);
}
