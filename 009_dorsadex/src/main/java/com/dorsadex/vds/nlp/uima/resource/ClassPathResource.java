/*
 * Exposes a classpath entry as a Resource that can be opened as a stream but has no filesystem
 * Path. The constructor normalizes the stored path so every lookup starts from the classpath root.
 */
package com.dorsadex.vds.nlp.uima.resource;

import com.google.common.base.MoreObjects;
import com.dorsadex.vds.sdk.api.exception.SdkException;
import com.dorsadex.vds.sdk.api.hypermodel.Resource;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;

public class ClassPathResource implements Resource {

	private String path;

	public ClassPathResource(String path) {
		// A leading slash makes Class.getResource resolve from the classpath root instead of
		// relative to this class's package, e.g. "models/a.bin" is stored as "/models/a.bin".
		if (!path.startsWith("/")) {
			this.path = "/" + path;
		} else {
			this.path = path;
		}
	}

	public static ClassPathResource from(String path) {
		return new ClassPathResource(path);
	}

	@Override
	public InputStream openInputStream() {
		try {
			// Only an IOException from opening the stream is wrapped in SdkException.
			return this.getClass().getResource(path).openStream();
		} catch (IOException e) {
			throw new SdkException(String.format("Unable to open input stream for %s.", path), e);
		}
	}

	@Override
	public Path getPath() {
		throw new UnsupportedOperationException(String.format("Getting path for classpath resource %s is unsupported", path));
	}

	@Override
	public String toString() {
		return MoreObjects.toStringHelper(this).add("path", path).toString();
	}
}
