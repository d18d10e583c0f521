/*
 * Interface only; each implementation decides where the bytes of the file come from.
 */
package com.dorsadex.vds.sdk.api.hypermodel;

import java.io.InputStream;
import java.nio.file.Path;

/**
 * A file a model needs, readable as a stream or, where it lies on disk, by path.
 */
public interface Resource {

    InputStream openInputStream();

    Path getPath();
}
