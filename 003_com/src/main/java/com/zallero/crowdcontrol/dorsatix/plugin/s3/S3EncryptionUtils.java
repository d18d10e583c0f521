/*
 * Validates an optional SSE-C key attribute. A blank value means no key; any other value must be
 * valid Base64 that decodes to exactly 32 bytes, or a PluginException names the attribute.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.s3;

import java.util.Base64;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.dorsatix.exception.PluginException;

/**
 * Checks customer-provided keys (SSE-C) given as plugin attributes.
 */
public class S3EncryptionUtils {

	/**
	 * SSE-C keys are AES-256 keys.
	 */
	private static final int KEY_LENGTH_BYTES = 32;

	private S3EncryptionUtils() {
	}

	/**
	 * Empty when the attribute is absent or blank; otherwise the key, which must be a Base64
	 * encoded 256-bit key.
	 */
	public static Optional<String> getValidEncryptionKeyFromOptionalAttribute(String attributeName, String value) {
		if (StringUtils.isBlank(value)) {
			return Optional.empty();
		}
		// Only surrounding whitespace is trimmed; the basic decoder still rejects whitespace or
		// line breaks inside the value.
		String key = value.trim();
		byte[] decoded;
		try {
			decoded = Base64.getDecoder().decode(key);
		} catch (IllegalArgumentException e) {
			throw new PluginException("Attribute '" + attributeName + "' must be a Base64 encoded key", e);
		}
		// Example: a value that decodes to 24 bytes is rejected with "not 192-bit".
		if (decoded.length != KEY_LENGTH_BYTES) {
			throw new PluginException("Attribute '" + attributeName + "' must be a 256-bit key, not " + decoded.length * 8 + "-bit");
		}
		// Returns the trimmed Base64 text, not the decoded bytes.
		return Optional.of(key);
	}
}
