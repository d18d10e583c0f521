/*
 * Value holder for one upload: source file, bucket, key and an optional ACL. It has no setters, so
 * only Maven's field injection or reflection fills it, as the test does.
 */
package com.dorsadex.devtools.s3plugin;

import java.util.Optional;

/**
 * The "put" parameter of the upload goals: which file goes to which bucket and key, with an
 * optional canned ACL. Maven fills the fields by name from the plugin configuration.
 */
public class PutParameters {
    /**
     * A literal path, else an include pattern under the build directory.
     */
    private String file;
    private String bucket;
    /**
     * A key with an extension names the object; any other key is a folder the file name is
     * appended to.
     */
    private String key;
    /**
     * Null unless configured; callers get it as an Optional through ifAcl.
     */
    private String acl;

    public String getFile() {
        return file;
    }

    public String getBucket() {
        return bucket;
    }

    public String getKey() {
        return key;
    }

    public Optional<String> ifAcl() {
        return Optional.ofNullable(acl);
    }
}
