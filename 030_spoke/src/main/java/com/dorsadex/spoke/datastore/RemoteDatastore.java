package com.dorsadex.spoke.datastore;

import java.util.List;
import java.util.Map;

import org.apiguardian.api.API;

import static org.apiguardian.api.API.Status.STABLE;

/**
 * <p>
 * Typical flow: {@link RemoteDatastore#createOrUpdate(CreateOrUpdateRequest)}, then {@link RemoteDatastore#insert(InsertRequest)} and/or
 * {@link RemoteDatastore#select(String, int)}.
 * </p>
 *
 */
@API(status = STABLE, since = "2.0.4")
public interface RemoteDatastore {

    /**
     * Executes a SQL select query and returns results as a list of Maps, where {@code Map<K, V>}, {@code K} is column name,
     * {@code V} is column value.
     *
     * @param query SQL query
     * @param maxRows    limit results to this size
     * @return {@link List} of {@link Map} with query results {@code Map<K, V>}:
     * <ul>
     * <li>{@code K} - datastore column name;</li>
     * <li>{@code V} - cell value.</li>
     * </ul>
     */
    @API(status = STABLE, since = "2.0.4")
    List<Map<String, String>> select(final String query, final int maxRows);

    /**
     * Overloaded version of {@link #select(String, int)} that maps each result row to an entity
     * using the given {@link EntityMapper}.
     *
     * @param query SQL query
     * @param maxRows    limit results to this size
     * @return {@link List} of POJOs
     * @see #select(String, int)
     */
    @API(status = STABLE, since = "2.0.4")
    <T> List<T> select(final String query, final int maxRows, final EntityMapper<T> entityMapper);

    /**
     * Creates or updates User Datastore according to the provided {@link CreateOrUpdateRequest}
     *
     * @param request used to construct a query
     * @return success of the operation
     */
    @API(status = STABLE, since = "2.0.4")
    boolean createOrUpdate(final CreateOrUpdateRequest request);

    /**
     * Inserts a new row to a User Datastore
     *
     * @return an id of the newly inserted row
     */
    @API(status = STABLE, since = "2.0.4")
    long insert(final InsertRequest request);

    /**
     * Executes a raw SQL query statement
     *
     * @param query SQL query
     * @return boolean status of operation
     */
    @API(status = STABLE, since = "2.0.4")
    boolean executeQuery(final String query);

}
