package app.transform;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

/**
 * Transforms a resource to an output size and also serves as a Key2 cache key.
 */
public interface Transformation2 extends Key2 {
    Resource transform(Context context, Resource resource, int outWidth, int outHeight);
}
