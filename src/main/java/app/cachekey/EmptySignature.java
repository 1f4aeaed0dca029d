package app.cachekey;

import app.transform.Key2;

import java.security.MessageDigest;

/**
 * An empty signature for use when no signature is required.
 */
public final class EmptySignature implements Key2 {

    /**
     * Shared instance. Its hashCode and equals are the Object defaults.
     */
    public static final EmptySignature EMPTY_KEY = new EmptySignature();

    /**
     * Adds no bytes, so the digest is unchanged.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Do nothing.
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
