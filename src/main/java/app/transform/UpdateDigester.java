package app.transform;

import java.security.MessageDigest;

/**
 * Feeds an option's key bytes and value into a message digest.
 */
public interface UpdateDigester {
    void updateDigest(byte[] keyBytes, Object value, MessageDigest messageDigest);
}
