package com.dorsadex.vds.nlp.uima.resource;

import com.google.common.base.MoreObjects;
import com.dorsadex.vds.nlp.uima.model.lifecycle.ComponentContext;
import com.dorsadex.vds.sdk.api.exception.SdkException;
import com.dorsadex.vds.sdk.api.hypermodel.Resource;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;

public class ModelResource implements Resource {

	private String path;

	private ModelResource(String path) {
		this.path = path;
	}

	@Override
	public InputStream openInputStream() {
		// The stream is opened through getPath, so the same existence checks and SdkException
		// wrapping apply.
		Path resolvedPath = getPath();
		try {
			return resolvedPath.toUri().toURL().openStream();
		} catch (IOException e) {
			throw new SdkException(String.format("Unable to open input stream for %s.", path), e);
		}
	}

	@Override
	public Path getPath() {
		try {
			// The base comes from the "resourcesPath" parameter, which must hold a Path. If it is
			// absent, an IllegalStateException is thrown. toRealPath throws IOException unless the
			// file exists, so both the base and the resource must exist on disk.
			Path basePath = ((Path) ComponentContext.getInstance()
					.getParameter("resourcesPath")
					.orElseThrow(() -> new IllegalStateException("Resources path is not initialized.")))
					.toAbsolutePath()
					.toRealPath();
			// An absolute path ignores the base, since Path.resolve returns an absolute argument
			// unchanged.
			return basePath.resolve(path).toRealPath();
		} catch (IOException e) {
			throw new SdkException(String.format("Unable to get path for %s.", path), e);
		}
	}

	@Override
	public String toString() {
		return MoreObjects.toStringHelper(this).add("path", path).toString();
	}

	/**
	 * Creates a ModelResource from the specified path. The path is resolved against the "resourcesPath"
	 * parameter of the current {@link ComponentContext}.
	 *
	 * @param path A relative path to resource.
	 * @return A new instance of {@link ModelResource}
	 */
	public static ModelResource from(String path) {
		return new ModelResource(path);
	}
}
