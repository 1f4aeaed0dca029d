/*
 * Glide transformation that hands back the given resource unchanged whatever the requested size,
 * and writes nothing into the disk cache key digest.
 */
package app.imagedecode;

import android.content.Context;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

public final class IdentityTransformation implements Transformation {
    /**
     * Stateless, so one shared instance serves all callers.
     */
    public static final IdentityTransformation instance = new IdentityTransformation();

    @Override
    public Resource transform(Context context, Resource resource, int outWidth, int outHeight) {
        return resource;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
