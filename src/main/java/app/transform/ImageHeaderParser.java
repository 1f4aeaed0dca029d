package app.transform;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Reads an image header from either a ByteBuffer or an InputStream and reports its orientation,
 * its Glide image type and whether it has alpha. Each query comes in a buffer form and a stream
 * form, and the orientation and alpha queries also take an ArrayPool for buffer reuse.
 */
public interface ImageHeaderParser {

    int getOrientation(ByteBuffer byteBuffer, ArrayPool arrayPool) throws IOException;

    int getOrientationFromStream(InputStream inputStream, ArrayPool arrayPool) throws IOException;

    ImageType getImageType(ByteBuffer byteBuffer) throws IOException;

    ImageType getImageTypeFromStream(InputStream inputStream) throws IOException;

    boolean hasAlpha(ByteBuffer byteBuffer, ArrayPool arrayPool) throws IOException;

    boolean hasAlphaFromStream(InputStream inputStream, ArrayPool arrayPool) throws IOException;
}
