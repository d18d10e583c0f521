/*
 * Drives the remote datastore, transaction datastore, secrets vault, login, Keycloak client and
 * connector client of a ControlTower against the standIn provided by StandInTest. Each test uses
 * the inherited controlTower client. It checks results either through that same client or directly
 * on the standIn, for example to read a stored secret or to expire sessions.
 */
package com.dorsadex.spoke;

import com.dorsadex.odf.api.domain.Transaction;
import com.dorsadex.spoke.ctclient.JSON;
import com.dorsadex.spoke.ctclient.model.RestAppearancePropertiesResultDto;
import com.dorsadex.spoke.datastore.ColumnType;
import com.dorsadex.spoke.datastore.CreateOrUpdateRequest;
import com.dorsadex.spoke.datastore.InsertRequest;
import com.dorsadex.spoke.datastore.RemoteDatastore;
import com.dorsadex.spoke.datastore.RemoteDatastoreException;
import com.dorsadex.spoke.http.HttpClientFactory;
import com.dorsadex.spoke.http.auth.AuthenticatorException;
import com.dorsadex.spoke.http.client.ConnectorsApiClient;
import com.dorsadex.spoke.transaction.TransactionDatastore;

import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.junit.jupiter.api.Test;

import stubs.controltower.ControlTowerStandIn;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

/**
 * The data stores, the secrets vault, login and the Keycloak clients, against the stand-in.
 */
class ControlTowerServicesTest extends StandInTest {

    @Test
    void remoteDatastoreCreatesInsertsSelectsAndExecutes() {
        RemoteDatastore datastore = controlTower.getRemoteDatastore();

        // Creating ds_orders twice, with a different second column each time, succeeds both times.
        assertThat(datastore.createOrUpdate(new CreateOrUpdateRequest("ds_orders")
                .withColumn("order_id", ColumnType.TEXT).withColumn("amount", ColumnType.INTEGER))).isTrue();
        assertThat(datastore.createOrUpdate(new CreateOrUpdateRequest("ds_orders")
                .withColumn("order_id", ColumnType.TEXT).withColumn("note", ColumnType.TEXT))).isTrue();
        // The inserts use the name orders, yet the rows are read back from ds_orders, the table
        // the create requests named.
        assertThat(datastore.insert(new InsertRequest("orders").withRow("order_id", "A-1").withRow("amount", 10))).isEqualTo(1);
        assertThat(datastore.insert(new InsertRequest("orders").withRow("order_id", "A-2").withRow("amount", 25))).isEqualTo(1);
        // Doubles A-2's amount from 25 to 50.
        assertThat(datastore.executeQuery("UPDATE ds_orders SET amount = amount * 2 WHERE order_id = 'A-2'")).isTrue();

        // Values come back as strings, so amount 10 is the text 10; the second select keeps one
        // row and maps it through parseInt.
        assertThat(datastore.select("SELECT order_id, amount FROM ds_orders ORDER BY order_id", 10))
                .containsExactly(Map.of("order_id", "A-1", "amount", "10"), Map.of("order_id", "A-2", "amount", "50"));
        assertThat(datastore.select("SELECT amount FROM ds_orders ORDER BY order_id", 1, row -> Integer.parseInt(row.get("amount"))))
                .containsExactly(10);
        // The error message names the missing table in upper case.
        assertThatThrownBy(() -> datastore.select("SELECT * FROM ds_missing", 10))
                .isInstanceOf(RemoteDatastoreException.class).hasMessageContaining("DS_MISSING");
    }

    @Test
    void transactionsAreReadFromTheTransactionsDatastore() {
        RemoteDatastore datastore = controlTower.getRemoteDatastore();
        datastore.createOrUpdate(new CreateOrUpdateRequest("_odf_transactions")
                .withColumn("transaction_id", ColumnType.TEXT).withColumn("transaction_data", ColumnType.TEXT));
        // Each row stores the transaction as JSON text under its id.
        datastore.insert(new InsertRequest("_odf_transactions").withRow("transaction_id", "t-1").withRow("transaction_data", "{\"id\":\"t-1\",\"state\":\"open\"}"));
        datastore.insert(new InsertRequest("_odf_transactions").withRow("transaction_id", "t-2").withRow("transaction_data", "{\"id\":\"t-2\",\"state\":\"done\"}"));

        // The second argument holds a single quote, and the result is still just the t-2 row,
        // parsed from its JSON.
        List<Transaction> transactions = new TransactionDatastore(controlTower.getControlTowerApi()).select("t-2", "O'Neil");

        assertThat(transactions).singleElement().hasToString("Transaction{id=t-2, state=done}");
    }

    @Test
    void appearancePropertiesKeepEveryHostAsSent() {
        // Extra fields such as kcAppHost and insightEnabled sit beside pmAppHost, which must keep
        // its value.
        RestAppearancePropertiesResultDto properties = new JSON().deserialize(
                "{\"kcAppHost\": \"kc.local\", \"pmAppHost\": \"pm.local\", \"insightEnabled\": true}",
                RestAppearancePropertiesResultDto.class);
        assertThat(properties.getPmAppHost()).isEqualTo("pm.local");
    }

    @Test
    void secretsVaultPutsThenUpdates() {
        // The second put for the same erp and token pair replaces the first value.
        controlTower.getSecretsVault().putOrUpdate("erp", "token", "first");
        controlTower.getSecretsVault().putOrUpdate("erp", "token", "second");

        assertThat(standIn.getSecret("erp", "token")).isEqualTo("second");
    }

    @Test
    void logsInAgainWhenTheSessionIsGone() {
        RemoteDatastore datastore = controlTower.getRemoteDatastore();
        datastore.createOrUpdate(new CreateOrUpdateRequest("logins").withColumn("n", ColumnType.INTEGER));

        // Sessions are expired before both the insert and the select, and both calls still
        // succeed, so each call logs in again.
        standIn.expireSessions();
        assertThat(datastore.insert(new InsertRequest("logins").withRow("n", 1))).isEqualTo(1);
        standIn.expireSessions();
        assertThat(datastore.select("SELECT n FROM ds_logins", 10)).containsExactly(Map.of("n", "1"));
    }

    @Test
    void aWrongPasswordFailsTheLogin() {
        // Creating the client with a bad password raises nothing; the login failure surfaces on
        // the first call.
        ControlTower wrong = ControlTower.create(standIn.getApiRoot(), standIn.getApiRoot() + "/dologin", USER, "wrong");

        assertThatThrownBy(() -> wrong.getSecretsVault().putOrUpdate("erp", "token", "x"))
                .isInstanceOf(AuthenticatorException.class)
                .hasMessage("Unsuccessful login attempt: Bad credentials");
    }

    @Test
    void keycloakClientsGiveTheControlTowerSecretAndReachTheConnectors() throws Exception {
        HttpClientFactory factory = controlTower.getHttpClientFactory();

        assertThat(factory.newKeycloakAdminApiClient().getClientId(ControlTowerStandIn.CONTROL_TOWER_CLIENT)).isNotBlank();
        assertThat(factory.getControlTowerClientSecret()).hasSize(36);

        ConnectorsApiClient connectors = factory.newConnectorsApiClient();
        // Try-with-resources closes the OkHttp Response and its body; an empty connector list
        // comes back as [].
        try (Response response = connectors.get(connectors.getConnectorsApiRoot()).execute()) {
            assertThat(response.code()).isEqualTo(200);
            assertThat(response.body().string()).isEqualTo("[]");
        }
    }
}
