package app.imagedecode;

import android.content.Context;

import app.transform.o_2;

import j9.b0_2;

import java.security.MessageDigest;

/**
 * Returns the resource unchanged and adds nothing to the disk cache key.
 */
public final class IdentityTransformation implements o_2 {
    public static final IdentityTransformation instance = new IdentityTransformation();

    @Override
    public b0_2 a(Context context, b0_2 resource, int outWidth, int outHeight) {
        return resource;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
