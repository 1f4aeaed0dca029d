/*
 * Contract for cache keys: equals and hashCode define identity, and updateDiskCacheKey feeds the
 * same identity into a digest.
 */
package app.transform;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface Key2 {
    /**
     * Shared UTF-8 charset for turning key strings into digest bytes.
     */
    public static final Charset charset = Charset.forName("UTF-8");

    @Override
    boolean equals(Object obj);

    @Override
    int hashCode();

    void updateDiskCacheKey(MessageDigest messageDigest);
}
