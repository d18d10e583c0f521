/*
 * Each constant sends name resolution to its own resolver method, so callers pick the naming rule
 * by choosing a constant.
 */
package com.dorsadex.odf.dw.datastore;

public enum DatastoreType {
    VERSIONED {
        @Override
        public String resolveName(DatastoreNameResolver resolver, String tableName) {
            return resolver.resolveVersionedName(tableName);
        }
    },
    NON_VERSIONED {
        @Override
        public String resolveName(DatastoreNameResolver resolver, String tableName) {
            return resolver.resolveNonVersionedName(tableName);
        }
    },
    GLOBAL {
        @Override
        public String resolveName(DatastoreNameResolver resolver, String tableName) {
            return resolver.resolveGlobalName(tableName);
        }
    };

    /**
     * Abstract, so every constant must supply its own body; the resolver is passed in by
     * DatastoreNameService.
     */
    public abstract String resolveName(DatastoreNameResolver resolver, String tableName);
}
