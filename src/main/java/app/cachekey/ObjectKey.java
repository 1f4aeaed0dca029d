/*
 * Turns any non-null object into a cache key: equality and the hash come from the object itself,
 * and the disk-cache digest is fed its toString text.
 */
package app.cachekey;

import androidx.annotation.Nullable;

import app.transform.Key2;

import java.security.MessageDigest;

import com.bumptech.glide.util.Preconditions;

/**
 * A simple {@link Key2} implementation that wraps an {@link Object}.
 */
public final class ObjectKey implements Key2 {
    public final Object object;

    public ObjectKey(Object object) {
        // A null argument fails here with this message rather than later in equals or hashCode.
        Preconditions.checkNotNull(object, "Argument must not be null");
        this.object = object;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Encoded with Key2.charset. Two unequal objects with the same toString feed the digest
        // identical bytes.
        messageDigest.update(object.toString().getBytes(Key2.charset));
    }

    @Override
    public String toString() {
        return "ObjectKey{" + "object=" + object + '}';
    }
}
