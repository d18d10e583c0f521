package stubs.controltower;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the Control Tower stand-in (see {@link ControlTowerStandIn}): the data stores, each a
 * table {@code ds_<name>} of an in-memory H2 database. Answers are wrapped as Control Tower does:
 * {@code {responseStatus, body, errors}}; an SQL error gives responseStatus FAILURE with its
 * message.
 */
final class Datastores implements AutoCloseable {

    private final Connection connection;

    Datastores() {
        try {
            connection = DriverManager.getConnection("jdbc:h2:mem:ct-" + UUID.randomUUID() + ";DB_CLOSE_DELAY=-1");
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Creates the table, or adds the columns it lacks. */
    synchronized JsonObject createOrUpdate(String name, JsonObject data) {
        return answer(() -> {
            String table = table(name);
            List<String> existing = columns(table);
            JsonObject columns = data.has("columns") && data.get("columns").isJsonObject() ? data.getAsJsonObject("columns") : new JsonObject();
            try (Statement statement = connection.createStatement()) {
                if (existing.isEmpty()) {
                    List<String> definitions = new ArrayList<>();
                    for (Map.Entry<String, JsonElement> column : columns.entrySet()) {
                        definitions.add(quote(column.getKey()) + " " + sqlType(column.getValue().getAsString()));
                    }
                    statement.execute("CREATE TABLE " + quote(table) + " (" + String.join(", ", definitions) + ")");
                } else {
                    for (Map.Entry<String, JsonElement> column : columns.entrySet()) {
                        if (!existing.contains(column.getKey().toUpperCase())) {
                            statement.execute("ALTER TABLE " + quote(table) + " ADD COLUMN " + quote(column.getKey()) + " " + sqlType(column.getValue().getAsString()));
                        }
                    }
                }
            }
            return new JsonPrimitive(true);
        });
    }

    /** Inserts one row; the values are bound as parameters. */
    synchronized JsonObject insert(String name, JsonObject row) {
        return answer(() -> {
            List<String> headers = strings(row.getAsJsonArray("headers"));
            List<String> values = strings(row.getAsJsonArray("values"));
            if (headers.size() != values.size()) {
                throw new SQLException(headers.size() + " headers but " + values.size() + " values");
            }
            String sql = "INSERT INTO " + quote(table(name)) + " (" + String.join(", ", headers.stream().map(Datastores::quote).toList())
                    + ") VALUES (" + String.join(", ", headers.stream().map(h -> "?").toList()) + ")";
            try (PreparedStatement statement = connection.prepareStatement(sql)) {
                for (int i = 0; i < values.size(); i++) {
                    statement.setString(i + 1, values.get(i));
                }
                return new JsonPrimitive(statement.executeUpdate());
            }
        });
    }

    /** Runs the caller's SELECT; each row carries its column names and values. */
    synchronized JsonObject select(String query, int maxRows) {
        return answer(() -> {
            JsonArray rows = new JsonArray();
            try (Statement statement = connection.createStatement()) {
                statement.setMaxRows(maxRows);
                try (ResultSet resultSet = statement.executeQuery(query)) {
                    ResultSetMetaData meta = resultSet.getMetaData();
                    while (resultSet.next()) {
                        JsonArray descriptions = new JsonArray();
                        JsonArray values = new JsonArray();
                        for (int i = 1; i <= meta.getColumnCount(); i++) {
                            JsonObject description = new JsonObject();
                            description.addProperty("name", meta.getColumnLabel(i).toLowerCase());
                            descriptions.add(description);
                            values.add(resultSet.getString(i));
                        }
                        JsonObject row = new JsonObject();
                        row.add("columnDescriptions", descriptions);
                        row.add("rowData", values);
                        rows.add(row);
                    }
                }
            }
            JsonObject body = new JsonObject();
            body.add("rowData", rows);
            return body;
        });
    }

    /** Runs the caller's statement. */
    synchronized JsonObject execute(String query) {
        return answer(() -> {
            try (Statement statement = connection.createStatement()) {
                statement.execute(query);
            }
            return new JsonPrimitive(true);
        });
    }

    private interface SqlWork {
        JsonElement run() throws SQLException;
    }

    private static JsonObject answer(SqlWork work) {
        JsonObject answer = new JsonObject();
        JsonArray errors = new JsonArray();
        try {
            answer.add("body", work.run());
            answer.addProperty("responseStatus", "SUCCESS");
        } catch (SQLException e) {
            JsonObject error = new JsonObject();
            error.addProperty("code", e.getSQLState());
            error.addProperty("message", e.getMessage());
            errors.add(error);
            answer.addProperty("responseStatus", "FAILURE");
        }
        answer.add("errors", errors);
        return answer;
    }

    private List<String> columns(String table) throws SQLException {
        List<String> columns = new ArrayList<>();
        try (ResultSet resultSet = connection.getMetaData().getColumns(null, null, table, null)) {
            while (resultSet.next()) {
                columns.add(resultSet.getString("COLUMN_NAME"));
            }
        }
        return columns;
    }

    /** Upper case, as H2 folds the unquoted names in the callers' SQL to upper case. */
    private static String table(String name) {
        return ("ds_" + name).toUpperCase();
    }

    private static String quote(String name) {
        return '"' + name.toUpperCase().replace("\"", "\"\"") + '"';
    }

    private static String sqlType(String columnType) {
        return switch (columnType) {
            case "INTEGER" -> "BIGINT";
            case "DATE" -> "DATE";
            case "TIMESTAMP" -> "TIMESTAMP";
            default -> "VARCHAR";
        };
    }

    private static List<String> strings(JsonArray array) {
        List<String> values = new ArrayList<>();
        if (array != null) {
            array.forEach(e -> values.add(e.isJsonNull() ? null : e.getAsString()));
        }
        return values;
    }

    @Override
    public void close() throws SQLException {
        connection.close();
    }
}
