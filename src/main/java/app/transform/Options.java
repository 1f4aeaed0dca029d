/*
 * Holds option values keyed by Option and acts as a cache key. Equality, hash code and the
 * disk-cache digest all come from the stored map, while get falls back to an option's default when
 * the map has no entry for it.
 */
package app.transform;

import androidx.collection.SimpleArrayMap;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

public final class Options implements Key2 {
    public final CachedHashCodeArrayMap values = new CachedHashCodeArrayMap();

    @Override // app.transform.Key2
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // Walks the entries by index in map order; each option's updater receives the UTF-8 key
        // bytes, the stored value and the digest.
        for (int i = 0; i < this.values.size(); i++) {
            Option option = (Option) this.values.keyAt(i);
            Object value = this.values.valueAt(i);
            UpdateDigester updateDigester = option.updater;
            // The encoded key is stored on the Option itself, so every Options holding it reuses
            // the bytes. Two threads may encode it at the same time, but both produce equal bytes.
            if (option.keyBytes == null) {
                option.keyBytes = option.key.getBytes(Key2.charset);
            }
            updateDigester.updateDigest(option.keyBytes, value, messageDigest);
        }
    }

    public final Object get(Option option) {
        SimpleArrayMap map = this.values;
        // containsKey separates a stored null from a missing entry: a stored null returns null,
        // while a missing entry returns the option's default.
        return map.containsKey(option) ? map.get(option) : option.value;
    }

    @Override // app.transform.Key2
    public final boolean equals(Object obj) {
        if (obj instanceof Options) {
            return this.values.equals(((Options) obj).values);
        }
        return false;
    }

    @Override // app.transform.Key2
    public final int hashCode() {
        return this.values.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Options{values=" + this.values + "}";
    }
}
