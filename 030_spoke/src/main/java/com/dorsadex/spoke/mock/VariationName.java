/*
 * Bundle modification that replaces a ZipBundle's variation JSON through a stream transformer. The
 * static factories build a transformer that ignores the old content and returns the JSON object
 * {"VARIATION_NAME": name}.
 */
package com.dorsadex.spoke.mock;

import com.google.gson.Gson;
import com.dorsadex.spoke.bundle.AssetBundleModifications;
import com.dorsadex.spoke.zip.ZipBundle;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.UnaryOperator;

import org.apiguardian.api.API;

import static org.apiguardian.api.API.Status.STABLE;

@API(status = STABLE, since = "2.0.4")
public class VariationName implements AssetBundleModifications {
    public static final String VARIATION_NAME = "VARIATION_NAME";
    final UnaryOperator<InputStream> transformer;

    public VariationName(UnaryOperator<InputStream> transformer) {
        this.transformer = transformer;
    }

    @Override
    public void applyTo(ZipBundle zipBundle) {
        zipBundle.replaceVariationJson(transformer);
    }

    @API(status = STABLE, since = "2.0.4")
    public static VariationName as(String name) {
        Gson gson = new Gson();
        Map<String, String> variation = new HashMap<>();
        variation.put(VARIATION_NAME, name);
        String replacement = gson.toJson(variation);
        // The replacement is serialized once. The lambda ignores its input stream, and each call
        // yields a fresh stream over the same bytes.
        return new VariationName(input -> new ByteArrayInputStream(replacement.getBytes()));
    }

    @API(status = STABLE, since = "2.0.4")
    public static VariationName asNewByTimestamp() {
        // Date.toString has second resolution, so two calls within the same second produce the
        // same name.
        String timeStamp = new Date().toString();
        return as(timeStamp);
    }

    @API(status = STABLE, since = "2.0.4")
    public static VariationName asUnique() {
        String uuid = UUID.randomUUID().toString();
        return as(uuid);
    }
}
