package app.transform;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

/**
 * Decodes a source into a Resource at a requested size; handles reports whether this decoder
 * accepts the source under those options.
 */
public interface ResourceDecoder {
    boolean handles(Object source, Options options) throws IOException;

    Resource decode(Object source, int width, int height, Options options) throws IOException;
}
