/*
 * Configures and builds a TransactionRepository over a given connection source. A default
 * Variation and a random business process id apply unless the with methods replace them.
 */
package com.dorsadex.odf2.junit;

import com.j256.ormlite.support.ConnectionSource;
import com.dorsadex.odf2.core.time.ProductionTime;
import com.dorsadex.odf2.core.dorsatix.Variation;
import com.dorsadex.odf2.transaction.TransactionBuilder;
import com.dorsadex.odf2.transaction.repository.TransactionRepository;

import java.sql.SQLException;
import java.util.Objects;
import java.util.UUID;

public class TransactionRepositoryBuilder {

    private final ConnectionSource connectionSource;
    private Variation variation = new Variation();
    /**
     * This id is chosen once per builder, so repeated build calls on one builder share it.
     */
    private UUID businessProcessId = UUID.randomUUID();

    /**
     * The constructor is package-private, so outside this package a builder is obtained through
     * OrmSupport.getTransactionRepositoryBuilder.
     */
    TransactionRepositoryBuilder(ConnectionSource connectionSource) {
        this.connectionSource = connectionSource;
    }

    public TransactionRepositoryBuilder withVariation(Variation variation) {
        this.variation = Objects.requireNonNull(variation);
        return this;
    }

    public TransactionRepositoryBuilder withBusinessProcessId(UUID businessProcessId) {
        this.businessProcessId = Objects.requireNonNull(businessProcessId);
        return this;
    }

    public TransactionRepository build() {
        try {
            // Each build creates a new TransactionBuilder with the current id and its own
            // ProductionTime clock.
            TransactionBuilder transactionBuilder = new TransactionBuilder(businessProcessId, new ProductionTime());
            return new TransactionRepository(connectionSource, transactionBuilder, variation);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
