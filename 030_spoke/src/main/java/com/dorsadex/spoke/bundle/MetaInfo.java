/*
 * Holds the key/value metadata of a bundle, read from its top-level "meta-info.json" entry by Gson
 * or supplied as a map. Reading never throws: a bundle that cannot be opened, lacks the entry or
 * has unreadable content gives an empty map. Lookups return "" for absent keys.
 */
package com.dorsadex.spoke.bundle;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class MetaInfo {
    public static final String USE_CASE_CODE = "USE_CASE_CODE";
    public static final String USE_CASE_VERSION = "USE_CASE_VERSION";
    private static final String META_INFO_JSON = "meta-info.json";

    private final Map<String, Object> metaInfoMap;

    public MetaInfo() {
        this.metaInfoMap = new HashMap<>();
    }

    public MetaInfo(Map<String, Object> metaInfoMap) {
        // The map is stored as given, so later changes by the caller show through getMetaInfoMap.
        this.metaInfoMap = metaInfoMap;
    }

    public MetaInfo(File bundle) {
        this.metaInfoMap = parseMetaInfoInZip(bundle);
    }

    private Map<String, Object> parseMetaInfoInZip(File bundle) {
        try (ZipFile zipFile = new ZipFile(bundle)) {
            // A missing entry returns null, and the failure this causes in the next step is caught
            // by the catch-all below.
            ZipEntry zipEntry = zipFile.getEntry(META_INFO_JSON);
            return readAndParseMapFromZipEntry(zipFile, zipEntry);
        } catch (Exception e) {
            return new HashMap<>();
        }
    }

    private Map<String, Object> readAndParseMapFromZipEntry(ZipFile zipFile, ZipEntry zipEntry)  {
        Gson gson = new Gson();
        try (Reader reader = new InputStreamReader(zipFile.getInputStream(zipEntry))) {
            // Gson parses JSON numbers into Double here, so a version written as 3 is returned as
            // "3.0" by getUseCaseVersion. A null parse result becomes an empty map.
            Map<String, Object> parsed = gson.fromJson(reader, HashMap.class);
            return parsed != null ? parsed : new HashMap<>();
        } catch (IOException ioe) {
            return new HashMap<>();
        }
    }


    public String getUseCaseCode() {
        Object useCaseCode = metaInfoMap.get(USE_CASE_CODE);
        return useCaseCode != null ? useCaseCode.toString() : "";
    }

    public String getUseCaseVersion() {
        Object useCaseversion = metaInfoMap.get(USE_CASE_VERSION);
        return useCaseversion != null ? useCaseversion.toString() : "";
    }

    public Map<String, Object> getMetaInfoMap(){
        // The view blocks changes through this getter but still reflects changes made to the
        // underlying map.
        return Collections.unmodifiableMap(metaInfoMap);
    }
}
