package com.dorsadex.spoke.transaction;

import com.dorsadex.odf.api.domain.Transaction;
import com.dorsadex.odf.service.serialization.InternalStorageFormats;
import com.dorsadex.spoke.bp.ControlTowerApi;
import com.dorsadex.spoke.ctclient.api.DataStoreInternalRestControllerApi;
import com.dorsadex.spoke.ctclient.model.DbRowDTO;
import com.dorsadex.spoke.ctclient.model.RestResponseSelectDataDTO;
import com.dorsadex.spoke.ctclient.model.SelectDataDTO;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apiguardian.api.API;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides a unified access to transactions datastore in Control Tower.
 *
 * <p>This class builds the datastore query for the requested transaction IDs and parses the results into
 * transactions.</p>
 *
 * @see TransactionIdExtractor
 */
@API(status = API.Status.INTERNAL)
public class TransactionDatastore {

    private static final Logger logger = LoggerFactory.getLogger(TransactionDatastore.class);

    private final DataStoreInternalRestControllerApi datastoreApi;
    private final TransactionQueryBuilder queryBuilder;

    @API(status = API.Status.INTERNAL)
    public TransactionDatastore(DataStoreInternalRestControllerApi datastoreApi, TransactionQueryBuilder queryBuilder) {
        this.datastoreApi = Objects.requireNonNull(datastoreApi);
        this.queryBuilder = Objects.requireNonNull(queryBuilder);
    }

    @API(status = API.Status.INTERNAL)
    public TransactionDatastore(DataStoreInternalRestControllerApi datastoreApi, String datastoreName) {
        this(datastoreApi, new TransactionQueryBuilder(datastoreName));
    }

    @API(status = API.Status.INTERNAL)
    public TransactionDatastore(ControlTowerApi controlTowerApi) {
        // The builder prefixes this name with ds_, so queries read from table
        // ds__odf_transactions.
        this(controlTowerApi.getService(DataStoreInternalRestControllerApi.class), "_odf_transactions");
    }

    /**
     * Returns a list of transactions with matching transaction IDs. If no matching transactions are found the empty list
     * is returned.
     *
     * @see #select(Collection)
     */
    @API(status = API.Status.INTERNAL)
    public List<Transaction> select(String... ids) {
        // Null or empty varargs return early, so the builder, which throws on empty input, is
        // never reached.
        if (ids == null || ids.length == 0) {
            return Collections.emptyList();
        }
        return select(Arrays.asList(ids));
    }

    /**
     * Returns a list of transactions with matching transaction IDs. If no matching transactions are found the empty list
     * is returned.
     *
     * <p>The maximum number of IDs in the provided collection is limited to
     * {@value TransactionQueryBuilder#MAX_TRANSACTIONS_PER_QUERY}.</p>
     *
     * @param ids the list of transaction IDs to be queried from the datastore
     * @throws IllegalArgumentException when the number of {@code ids} exceeds accepted limits
     */
    @API(status = API.Status.INTERNAL)
    public List<Transaction> select(Collection<String> ids) {
        // The limit is checked before anything else, so an oversized request throws instead of
        // being split into several queries.
        if (ids.size() > TransactionQueryBuilder.MAX_TRANSACTIONS_PER_QUERY) {
            throw new IllegalArgumentException("Max number of transactions to be requested at once is " +
                    TransactionQueryBuilder.MAX_TRANSACTIONS_PER_QUERY + " due to Control Towers's REST API limitations");
        }
        // Without this early return the builder would throw for an empty collection.
        if (ids.isEmpty()) {
            return Collections.emptyList();
        }

        String query = queryBuilder.selectById(ids);
        logger.debug("Query to be used to select transactions from datastore: '{}'", query);
        // The count includes duplicates, since IDs are not de-duplicated before querying.
        RestResponseSelectDataDTO response = datastoreApi.selectUsingGET(query, ids.size());

        return extractTransactions(response.getBody());
    }

    private static List<Transaction> extractTransactions(SelectDataDTO selectData) {
        // A missing body or row list is treated as no matches, not as an error.
        if (selectData == null || selectData.getRowData() == null) {
            return Collections.emptyList();
        }

        // Only the first value of each row is read, matching the single transaction_data column
        // the query selects. Rows without data are skipped. Results follow the datastore's row
        // order, not the order of ids. IDs with no row add nothing.
        return selectData.getRowData().stream()
                .map(DbRowDTO::getRowData)
                .filter(Objects::nonNull)
                .filter(rowData -> !rowData.isEmpty())
                .map(rowData -> rowData.get(0).toString())
                .map(InternalStorageFormats::fromJson)
                .collect(Collectors.toList());
    }
}
