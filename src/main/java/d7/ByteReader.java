/*
 * Closeable reader whose read fills an SdkBuffer given a byte count and returns a long.
 */
package d7;

import aws.smithy.kotlin.runtime.io.SdkBuffer;

import java.io.Closeable;

public interface ByteReader extends Closeable {

  long read(SdkBuffer sink, long byteCount);
}
