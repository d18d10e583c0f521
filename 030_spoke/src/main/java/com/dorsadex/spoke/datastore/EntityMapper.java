package com.dorsadex.spoke.datastore;

import java.util.Map;

import org.apiguardian.api.API;

import static org.apiguardian.api.API.Status.STABLE;

/**
 * Allows to map a (StringKey -> String Value) Map
 * into an entity/POJO/POTO/DTO/whatever you like to call it
 *
 * @param <T> actual type of the target entity
 */
@API(status = STABLE, since = "2.0.4")
@FunctionalInterface
public interface EntityMapper<T> {

    /**
     * Should map a map of (ColumnName -> Value) as Java entity
     *
     * @param row (Column Name -> Column Value)
     * @return mapped entity, not null please
     */
    @API(status = STABLE, since = "2.0.4")
    T toEntity(final Map<String, String> row);

}
