/*
 * Implements the remote datastore operations over a REST client. Each method calls one endpoint
 * and throws RemoteDatastoreException carrying the response when its status is anything but
 * SUCCESS; otherwise it unwraps the body. The map-returning select turns every row's JSON element
 * into a column-name-to-value map through DatastoreJsonElementReader. The typed select reuses it
 * and applies the given mapper to each map. The client is the only state, so calls do not depend
 * on one another's order.
 */
package com.dorsadex.spoke.datastore;

import com.dorsadex.spoke.bp.ControlTowerApi;
import com.dorsadex.spoke.ctclient.api.DataStoreInternalRestControllerApi;
import com.dorsadex.spoke.ctclient.model.DbRowDTO;
import com.dorsadex.spoke.ctclient.model.RestResponseSelectDataDTO;
import com.dorsadex.spoke.ctclient.model.RestResponseboolean;
import com.dorsadex.spoke.ctclient.model.RestResponselong;
import com.dorsadex.spoke.ctclient.model.SelectDataDTO;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apiguardian.api.API;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static org.apiguardian.api.API.Status.INTERNAL;

@API(status = INTERNAL, since = "2.0.4")
public class BaseRemoteDatastore implements RemoteDatastore {

    private static final Logger logger = LoggerFactory.getLogger(BaseRemoteDatastore.class);

    private final DataStoreInternalRestControllerApi datastoreApi;

    /**
     * Creates {@link RemoteDatastore} object which is associated with given {@link ControlTowerApi}
     */
    public BaseRemoteDatastore(final ControlTowerApi controlTowerApi) {
        // Obtains the datastore client from the ControlTowerApi and delegates to the other
        // constructor, which rejects a null client.
        this(controlTowerApi.getService(DataStoreInternalRestControllerApi.class));
    }

    public BaseRemoteDatastore(final DataStoreInternalRestControllerApi datastoreApi) {
        this.datastoreApi = Objects.requireNonNull(datastoreApi);
    }

    @Override
    public List<Map<String, String>> select(String query, final int maxRows) {
        // Only maxRows is logged, not the query text.
        logger.info("Executing select query. maxRows: '{}'", maxRows);

        final RestResponseSelectDataDTO response = datastoreApi.selectUsingGET(query, maxRows);
        if (response.getResponseStatus() != RestResponseSelectDataDTO.ResponseStatusEnum.SUCCESS) {
            throw new RemoteDatastoreException(response);
        }

        final SelectDataDTO selectData = response.getBody();
        // A successful response with no body or no row list yields an empty list. Null rows and
        // rows without a JSON element are skipped, so the result may hold fewer entries than the
        // rows returned.
        if (selectData != null && selectData.getRowData() != null) {
            return selectData.getRowData()
                             .stream()
                             .filter(Objects::nonNull)
                             .map(DbRowDTO::getJsonElement)
                             .filter(Objects::nonNull)
                             .map(json -> new DatastoreJsonElementReader(json).read())
                             .collect(Collectors.toList());
        }
        return Collections.emptyList();
    }

    @Override
    public <T> List<T> select(final String query, final int maxRows, final EntityMapper<T> entityMapper) {
        // Rows are mapped in the order the raw select returns them, and the mapper sees each row
        // as a column-name-to-value map.
        return select(query, maxRows).stream()
                                     .map(entityMapper::toEntity)
                                     .collect(Collectors.toList());
    }

    @Override
    public boolean createOrUpdate(final CreateOrUpdateRequest request) {
        // The request's toString includes column names but not their types.
        logger.info("Executing request: '{}'", request);

        RestResponseboolean response = datastoreApi.createOrUpdateDataStoreUsingPOST(
                request.getDatastoreName(),
                request.createDataStoreData()
        );

        if (response.getResponseStatus() != RestResponseboolean.ResponseStatusEnum.SUCCESS) {
            throw new RemoteDatastoreException(response);
        } else {
            // A successful response with a null body counts as false.
            return Boolean.TRUE.equals(response.isBody());
        }
    }

    @Override
    public long insert(final InsertRequest request) {
        logger.info("Executing insert request: '{}'", request);

        final RestResponselong response = datastoreApi.insertUsingPOST(
                request.getDatastoreName(),
                request.createRowData()
        );

        if (response.getResponseStatus() != RestResponselong.ResponseStatusEnum.SUCCESS) {
            throw new RemoteDatastoreException(response);
        } else {
            // Checked here because unboxing a null body in the return would otherwise fail with a
            // NullPointerException.
            if (response.getBody() == null) {
                throw new IllegalStateException(String.format(
                        "Unexpected null body. Response: %s",
                        response
                ));
            }
            return response.getBody();
        }
    }

    @Override
    public boolean executeQuery(final String query) {
        logger.info("Executing raw query");

        RestResponseboolean response = datastoreApi.executeQueryUsingPOST(query);

        if (response.getResponseStatus() != RestResponseboolean.ResponseStatusEnum.SUCCESS) {
            throw new RemoteDatastoreException(response);
        } else {
            return Boolean.TRUE.equals(response.isBody());
        }
    }

}
