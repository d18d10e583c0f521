/*
 * Holds bundle or business process meta info as an ordered string map and renders it as a flat
 * JSON object. The constructor seeds defaults, and with and get write and read by key. fromFile
 * yields an operator that swaps the whole map for a JSON resource. The Quick builders compose such
 * operators and call toJson once to write meta-info.json.
 */
package com.dorsadex.spoke.zip;

import com.fasterxml.jackson.core.io.JsonStringEncoder;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QuickMetaInfo {
    private static final Logger logger = LoggerFactory.getLogger(QuickMetaInfo.class);

    /**
     * Marker shared by the key enums so with and get accept any of them; the stored key is the
     * constant's string form.
     */
    public interface Key {
    }

    public enum CommonKey implements Key {
        NAME,
        DESCRIPTION,
        AUTHOR,
        PACKAGE_DATE,
        INSTANCE,
        WF_VERSION,
        WF_BRANCH,
        WF_REVISION,
        TARGET_VERSION
    }

    public enum BusinessProcessKey implements Key {
        LATEST_CONVERTER;
    }

    public enum AssetBundleKey implements Key {
        MULTI_CONFIGURATION,
        USE_CASE_CODE,
        USE_CASE_VERSION,
        DATA_MODEL_VERSION,
    }

    /**
     * LinkedHashMap keeps insertion order, so the JSON lists the constructor defaults first and
     * later keys after them; overwriting a key keeps its original position.
     */
    private final Map<String, String> content = LinkedHashMap.newLinkedHashMap(CommonKey.values().length + AssetBundleKey.values().length);

    public QuickMetaInfo() {
        // NAME and DESCRIPTION are not seeded, so get returns an empty string for them until they
        // are set.
        content.put(CommonKey.AUTHOR.name(), "spoke");
        content.put(CommonKey.PACKAGE_DATE.name(), ZonedDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        content.put(CommonKey.INSTANCE.name(), "instance.dorsadex.com");
        content.put(CommonKey.WF_VERSION.name(), "10.3.1.0");
        content.put(CommonKey.WF_BRANCH.name(), "develop");
        content.put(CommonKey.WF_REVISION.name(), "00000000");
        content.put(CommonKey.TARGET_VERSION.name(), "10.3.1.0");
    }

    public QuickMetaInfo with(QuickMetaInfo.Key key, String value) {
        content.put(key.toString(), value);
        return this;
    }

    public String get(QuickMetaInfo.Key key) {
        return content.getOrDefault(key.toString(), "");
    }

    /**
     * Drops entries whose value is null, JSON-escapes keys and values, and puts each pair on its
     * own line indented by two spaces, with pairs separated by a comma.
     */
    public String toJson() {
        return content
                .entrySet()
                .stream()
                .filter(entry -> entry.getValue() != null)
                .map(entry -> "  \"%s\": \"%s\"".formatted(
                        new String(JsonStringEncoder.getInstance().quoteAsString(entry.getKey())),
                        new String(JsonStringEncoder.getInstance().quoteAsString(entry.getValue()))))
                .collect(Collectors.joining(", \n", "{\n", "\n}"));
    }

    public static UnaryOperator<QuickMetaInfo> fromFile(Class<?> ownerClass, String resourceName) {
        // The resource is read when the operator runs, not when fromFile is called, and its
        // entries replace every default and earlier value; a document that cannot be read as a
        // string map fails with a RuntimeException wrapping the IOException.
        return mi -> {
            var resource = ZipUtils.getResource(ownerClass, resourceName);

            try {
                Map<String, String> parsed = new ObjectMapper().readValue(resource, new TypeReference<Map<String, String>>() {
                });
                mi.content.clear();
                mi.content.putAll(parsed);
                logger.debug("Loaded meta-info.json from {}: {}", resourceName, mi.toJson());
                return mi;
            } catch (
                    IOException e) {
                throw new RuntimeException(e);
            }
        };
    }
}
