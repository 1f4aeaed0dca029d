/*
 * Adapts an InputStream source to ByteBufferGifDecoder. decode reads the whole stream into memory
 * and passes it on wrapped in a ByteBuffer. handles accepts a source only when the GIF_DISABLED
 * option is false and the header check over parsers returns GIF.
 */
package image.gif;

import com.bumptech.glide.load.ImageHeaderParser;

import app.core.Resource;
import app.sdk.ArrayPool;
import app.sdk.ArrayPoolImpl;
import app.transform.Options;
import app.transform.ResourceDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class StreamGifDecoder implements ResourceDecoder {
    public final ArrayList parsers;
    public final ByteBufferGifDecoder byteBufferDecoder;
    public final ArrayPool arrayPool;

    public StreamGifDecoder(ArrayList list, ByteBufferGifDecoder byteBufferDecoder, ArrayPoolImpl arrayPool) {
        this.parsers = list;
        this.byteBufferDecoder = byteBufferDecoder;
        this.arrayPool = arrayPool;
    }

    @Override // app.transform.ResourceDecoder
    public final Resource decode(Object source, int width, int height, Options options) {
        InputStream inputStream = (InputStream) source;
        // Reads in 16 KB chunks until read returns -1; a 40 000-byte stream takes at least three
        // reads, e.g. 16384, 16384 and 7232 bytes.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384);
        byte[] bytes = null;
        try {
            byte[] buffer = new byte[16384];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            byteArrayOutputStream.flush();
        } catch (IOException e) {
            // A read failure returns null instead of decoding a partial buffer.
            return null;
        }
        bytes = byteArrayOutputStream.toByteArray();
        if (bytes == null) {
            return null;
        }
        return this.byteBufferDecoder.decode(ByteBuffer.wrap(bytes), width, height, options);
    }

    @Override // app.transform.ResourceDecoder
    public final boolean handles(Object source, Options options) throws IOException {
        InputStream inputStream = (InputStream) source;
        return !((Boolean) options.getValue(BannerImageCallback.GIF_DISABLED)).booleanValue() && com.bumptech.glide.g_2.p(this.parsers, inputStream, this.arrayPool) == ImageHeaderParser.ImageType.GIF;
    }
}
