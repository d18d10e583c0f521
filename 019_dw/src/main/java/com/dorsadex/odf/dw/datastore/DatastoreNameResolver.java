/*
 * Builds datastore table names from the use case settings. The versioned and non-versioned methods
 * first check that their pattern has the placeholders its type requires. They then substitute the
 * use case code, entity name and model version, and every name gets the "ds_" prefix. Global names
 * ignore the patterns entirely.
 */
package com.dorsadex.odf.dw.datastore;

import com.dorsadex.odf.dw.UseCaseSettings;

class DatastoreNameResolver {
    public static final String DATASTORE_TABLE_NAME_FORMAT = "ds_%s";
    public static final String USE_CASE_CODE_VARIABLE = "{$use_case_code}";
    public static final String TABLE_NAME_VARIABLE = "{$entity_name}";
    public static final String MODEL_VERSION_VARIABLE = "{$version}";

    private final UseCaseSettings settings;

    public DatastoreNameResolver(UseCaseSettings settings) {
        this.settings = settings;
    }

    public String resolveVersionedName(String tableName) {
        String pattern = settings.getVersionedDatastorePattern();
        // Both placeholders are mandatory; a missing one throws IllegalStateException before any
        // substitution happens.
        if (!pattern.contains(MODEL_VERSION_VARIABLE)) {
            throw new IllegalStateException(String.format("Versioned datastore pattern must contain \"%s\", but instead is \"%s\"", MODEL_VERSION_VARIABLE, pattern));
        }
        if (!pattern.contains(TABLE_NAME_VARIABLE)) {
            throw new IllegalStateException(String.format("Versioned datastore pattern must contain \"%s\", but instead is \"%s\"", TABLE_NAME_VARIABLE, pattern));
        }

        return resolvePattern(pattern, tableName);
    }

    public String resolveNonVersionedName(String tableName) {
        String pattern = settings.getNonVersionedDatastorePattern();
        // The version placeholder is forbidden here, because resolvePattern would otherwise insert
        // the model version.
        if (pattern.contains(MODEL_VERSION_VARIABLE)) {
            throw new IllegalStateException(String.format("Non-versioned datastore pattern must not contain \"%s\", but instead is \"%s\"", MODEL_VERSION_VARIABLE, pattern));
        }
        if (!pattern.contains(TABLE_NAME_VARIABLE)) {
            throw new IllegalStateException(String.format("Non-version datastore pattern must contain \"%s\", but instead is \"%s\"", TABLE_NAME_VARIABLE, pattern));
        }

        return resolvePattern(pattern, tableName);
    }

    public String resolveGlobalName(String tableName) {
        // This only adds the prefix, so "orders" becomes "ds_orders" regardless of settings.
        return String.format(DATASTORE_TABLE_NAME_FORMAT, tableName);
    }


    private String resolvePattern(String pattern, String tableName) {
        // String.replace swaps every literal occurrence, and the use case code placeholder is
        // optional. For example, "{$use_case_code}_{$entity_name}_{$version}" with code "uc",
        // table "orders" and version "v2" gives "ds_uc_orders_v2".
        return String.format(DATASTORE_TABLE_NAME_FORMAT,
                pattern
                .replace(USE_CASE_CODE_VARIABLE, settings.getCodeForDb())
                .replace(TABLE_NAME_VARIABLE, tableName)
                .replace(MODEL_VERSION_VARIABLE, settings.getModelVersionForDb()));
    }
}
