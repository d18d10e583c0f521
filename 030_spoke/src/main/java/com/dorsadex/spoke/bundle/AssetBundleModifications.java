package com.dorsadex.spoke.bundle;

import com.dorsadex.spoke.zip.ZipBundle;

import org.apiguardian.api.API;

/**
 * AssetBundle calls implementations in registration order against one shared ZipBundle.
 */
public interface AssetBundleModifications {
    /**
     * Apply modifications to the given zip bundle.
     * Note: Internal implementation
     *
     * @since 2.0.4
     */
    @API(status = API.Status.INTERNAL, since = "2.0.4")
    void applyTo(ZipBundle zipBundle);
}
