package app.codec;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helper for obtaining {@link MessageDigest} instances.
 */

public final class MessageDigestUtil {

    /**
     * Returns the MessageDigest for the given algorithm; a missing algorithm is rethrown as a RuntimeException.
     *
     * @param algorithm the algorithm name used by the MessageDigest.getInstance method
     * @return the MessageDigest instance
     */
    public static MessageDigest getDigest(String algorithm) {

        try {
            // Each call returns a new instance.
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException AlgorithmException) {
            // Only the message of the checked exception is kept; its stack trace is not passed on.
            throw new RuntimeException(AlgorithmException.getMessage());
        }
    }
}
