/*
 * Wraps a stream so that every byte read through it updates a SHA-1 digest, then gives that digest
 * as lower-case hex.
 */
package com.dorsadex.worker.ct.bcb.nexus;

import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

/**
 * Digests the bytes read through it; the digest is given as lower-case hex.
 */
class MessageDigestInputStream extends DigestInputStream {

    private MessageDigestInputStream(InputStream stream, MessageDigest digest) {
        super(stream, digest);
    }

    static MessageDigestInputStream createSha1DigestInputStream(InputStream stream) {
        try {
            return new MessageDigestInputStream(stream, MessageDigest.getInstance("SHA-1"));
        } catch (NoSuchAlgorithmException e) {
            // SHA-1 is required on every Java platform, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    String getHexDigestValue() {
        // digest() also resets the digest, so a second call without further reads gives the hash
        // of no input. Read the stream to its end before calling this.
        return HexFormat.of().formatHex(getMessageDigest().digest());
    }
}
