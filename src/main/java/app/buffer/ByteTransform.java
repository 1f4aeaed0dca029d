package app.buffer;

import app.transform.Options;

import com.bumptech.glide.load.engine.Resource;

/**
 * Turns one resource into another.
 */
public interface ByteTransform {

    /**
     * Applies the transformation and returns the resulting resource, which may be the given one.
     */
    Resource apply(Resource resource, Options options);
}
