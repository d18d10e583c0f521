/*
 * Source of generated values for template models: random UUIDs, keys starting with KEY_PREFIX,
 * hashes and a timestamp. In ProductionModelDataProvider, the String overloads reuse one value per
 * argument until resetState.
 */
package com.dorsadex.spoke.templating;

import org.apiguardian.api.API;

import static org.apiguardian.api.API.Status.INTERNAL;

@API(status = INTERNAL)
public interface ModelDataProvider {

    String KEY_PREFIX = "spoke-temporary-key-";

    @API(status = INTERNAL)
    String generateUuidKey();

    @API(status = INTERNAL)
    String generateUuidKey(String uuid);

    @API(status = INTERNAL)
    String generateUuid();

    @API(status = INTERNAL)
    String generateUuid(String key);

    @API(status = INTERNAL)
    String generateHash();

    @API(status = INTERNAL)
    String getTimestamp();

    @API(status = INTERNAL)
    void resetState();
}
