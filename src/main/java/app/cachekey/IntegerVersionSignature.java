/*
 * Combines a wrapped cache key with an int version, so changing the version changes equality, the
 * hash and the bytes fed to the disk-cache digest.
 */
package app.cachekey;

import androidx.annotation.Nullable;

import app.transform.Key2;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.util.Util;

/**
 * A {@link Key2} that combines a wrapped key with an integer version.
 */
public final class IntegerVersionSignature implements Key2 {

    public final int version;
    public final Key2 signature;

    public IntegerVersionSignature(int version, Key2 signature) {
        this.version = version;
        this.signature = signature;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (o instanceof IntegerVersionSignature) {
            IntegerVersionSignature other = (IntegerVersionSignature) o;
            // Both parts must match; a null signature throws NullPointerException here.
            return version == other.version && signature.equals(other.signature);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(signature, version);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        signature.updateDiskCacheKey(messageDigest);
        // The version follows the wrapped key's bytes as four big-endian bytes, for example
        // version 2 adds 00 00 00 02. Swapping this order changes every digest.
        messageDigest.update(ByteBuffer.allocate(4).putInt(version).array());
    }
}
