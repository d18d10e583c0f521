/*
 * Entry point for table names: it picks a DatastoreType and lets that type call the matching
 * method on its own resolver. The type comes from an argument, from the entity's Datastore
 * annotation, or falls back to VERSIONED.
 */
package com.dorsadex.odf.dw.datastore;

import com.dorsadex.odf.dw.UseCaseSettings;

import java.util.Optional;

public class DatastoreNameService {
    private final DatastoreNameResolver datastoreNameResolver;

    public DatastoreNameService(UseCaseSettings useCaseSettings) {
        this.datastoreNameResolver = new DatastoreNameResolver(useCaseSettings);
    }

    public String resolveName(Class<?> entityType, String tableName) {
        // An unannotated class falls back to VERSIONED, the same result as an annotation with no
        // explicit type.
        return Optional.ofNullable(entityType.getAnnotation(Datastore.class))
                .map(Datastore::type)
                .orElse(DatastoreType.VERSIONED)
                .resolveName(datastoreNameResolver, tableName);
    }

    public String resolveName(DatastoreType datastoreType, String tableName) {
        return datastoreType.resolveName(datastoreNameResolver, tableName);
    }

    public String resolveName(String tableName) {
        return resolveName(DatastoreType.VERSIONED, tableName);
    }
}
