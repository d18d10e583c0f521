package com.dorsadex.utils.datastore;

import com.google.common.collect.ImmutableMap;
import com.dorsadex.utils.database.QuotingStrategy;

import java.text.SimpleDateFormat;
import java.time.Clock;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataStoreUtils {

    /**
     * Always twelve digits: two-digit year, then month, day, hour, minute and second.
     */
    private static final String SOFT_DELETION_TIMESTAMP_FORMAT = "yyMMddhhmmss";
    public static final int MAX_TABLE_NAME_LENGTH = 100;
    public static final int MAX_ALLOWED_MSSQL_TABLE_NAME_LENGTH = 128;
    public static final int VALIDATION_OK = 0;
    public static final int VALIDATION_ERROR_EMPTY = 1;
    public static final int VALIDATION_ERROR_MAX_LENGHT = 2;
    public static final int VALIDATION_ERROR_SYMBOLS = 3;

    public enum ColumnValidationResult {
        VALID,
        INVALID_WITH_SPACE,
    }

    public static final Map<Integer, String> VALIDATION_ERRORS = ImmutableMap.of(
            VALIDATION_ERROR_EMPTY, "Name cannot be empty.",
            VALIDATION_ERROR_MAX_LENGHT, "Name cannot be longer than " + MAX_TABLE_NAME_LENGTH + " symbols.",
            VALIDATION_ERROR_SYMBOLS, "Name should contain only alphanumeric, _ and space.");

    public static final String ARCHIVE_TABLE_SUFFIX = "_archive";
    /**
     * Data store table prefix
     */
    public static final String DS_PREFIX = "ds_";

    public static final String PRIMARY_COLUMN_NAME_POSTFIX = "_id";

    /**
     * Expands to "ds_<name>_id", so callers pass the name without its ds_ prefix.
     */
    private static final String ID_COLUMN_NAME = "ds_%s" + PRIMARY_COLUMN_NAME_POSTFIX;

    private static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("MM-dd-yyyy HH-mm-ss");
    private static final Logger logger = LoggerFactory.getLogger(DataStoreUtils.class);

    private static final String TABLE_NAME = DS_PREFIX + "%s";

    public static final String DELETED_DS_PATTERN = "z_del_%s_%s";

    private DataStoreUtils() {
    }

    public static String generateDataStoreName(String campaignName, Date startDate) {
        // The hyphens and space of the date pattern also become "_", giving MM_dd_yyyy_HH_mm_ss_
        // followed by the cleaned campaign name.
        String formattedDate;
        synchronized (SIMPLE_DATE_FORMAT) {
            formattedDate = SIMPLE_DATE_FORMAT.format(startDate);
        }
        String result = formattedDate + "_" + campaignName;
        return replaceNonWordCharacters(result);
    }

    /**
     * Always prepends ds_, so "ds_x" becomes "ds_ds_x", while the one-argument overload keeps an
     * existing prefix. quotingStrategy must be non-null here.
     */
    public static String getDataStoreTableName(String dataStoreName, QuotingStrategy quotingStrategy) {
        return escapeValue(replaceNonWordCharacters(String.format(TABLE_NAME, dataStoreName)), quotingStrategy);
    }

    public static String getDataStoreName(String title) {
        // Replacement is one character for one, so the cut to 100 characters applies to the
        // cleaned name.
        title = replaceNonWordCharacters(title);
        return title.substring(0, Math.min(MAX_TABLE_NAME_LENGTH, title.length()));
    }

    public static String getIdColumnName(String dataStoreName, QuotingStrategy quotingStrategy) {
        // Stripping and re-adding the prefix makes "orders" and "ds_orders" both yield
        // "ds_orders_id".
        String datastoreNameWithoutPrefix = getDataStoreNameWithTrimmedDsPrefix(dataStoreName);
        String idColumnName = replaceNonWordCharacters(String.format(ID_COLUMN_NAME, datastoreNameWithoutPrefix));
        // A null strategy returns the name unquoted.
        if (quotingStrategy != null) {
            return escapeValue(idColumnName, quotingStrategy);
        }
        return idColumnName;
    }

    public static String getIdColumnName(String dataStoreName) {
        return getIdColumnName(dataStoreName, null);
    }

    /**
     * Appends "_id" only, so the argument must already carry the ds_ prefix.
     */
    public static String getPrimaryColumnName(String prefixedDataStoreName) {
        return prefixedDataStoreName + PRIMARY_COLUMN_NAME_POSTFIX;
    }

    /**
     * Checks primary column name
     * <p>
     * Compares primary column name for predefined string primary column name
     * <p>
     * {@code tableName} will be checked for the <b>ds_</b> prefix
     * and prefixed if needed.
     *
     * @param primaryColumnName primary column name
     * @param tableName         table name for table with a primary column
     * @return true if primary column name is invalid
     */
    public static boolean isInvalidPrimaryColumnName(String primaryColumnName, String tableName) {
        return !isValidPrimaryColumnName(primaryColumnName, tableName);
    }

    /**
     * Checks primary column name
     * <p>
     * Compares primary column name for predefined string primary column name
     * <p>
     * {@code tableName} will be checked for the <b>ds_</b> prefix
     * and prefixed if needed.
     *
     * @param primaryColumnName primary column name
     * @param tableName         table name for table with a primary column
     * @return true if primary column name is valid
     */
    public static boolean isValidPrimaryColumnName(String primaryColumnName, String tableName) {
        // Same rule as getIdColumnName: "orders" and "ds_orders" both expect "ds_orders_id".
        if (tableName.startsWith(DS_PREFIX)) {
            return primaryColumnName.equals(tableName + PRIMARY_COLUMN_NAME_POSTFIX);
        }
        return primaryColumnName.equals(DS_PREFIX + tableName + PRIMARY_COLUMN_NAME_POSTFIX);
    }

    /**
     * Validate data store name.
     *
     * @param name new data store name
     * @return validation error index (0 if no errors)
     */
    public static int validateDataStoreName(String name) {
        int code = VALIDATION_OK;
        // Checks run in this order and only the first failure is reported, so a 101-character name
        // with symbols gets the length code. Null counts as empty.
        if (StringUtils.isBlank(name)) {
            code = VALIDATION_ERROR_EMPTY;
        } else if (name.length() > MAX_TABLE_NAME_LENGTH) {
            code = VALIDATION_ERROR_MAX_LENGHT;
        } else if (!name.matches("^[\\w ]+$")) {
            code = VALIDATION_ERROR_SYMBOLS;
        }
        if (code > 0) {
            logger.error("Invalid data store name, validation error = {}", code);
        }
        return code;
    }

    /**
     * Validate column name.
     *
     * @param columnName column name, must not null!
     * @return validation result
     */
    public static ColumnValidationResult validateColumnName(String columnName) {
        // Only spaces are rejected, and a null name throws NullPointerException.
        if (columnName.contains(" ")) {
            return ColumnValidationResult.INVALID_WITH_SPACE;
        }
        return ColumnValidationResult.VALID;
    }

    /**
     * Gets validation error by code
     *
     * @param errorCode error code
     * @return validation error description or Optional.empty if no error
     */
    public static Optional<String> getValidationErrorDescription(int errorCode) {
        if (errorCode == VALIDATION_OK) {
            return Optional.empty();
        }
        if (VALIDATION_ERRORS.containsKey(errorCode)) {
            return Optional.of("Cannot create data store. " + VALIDATION_ERRORS.get(errorCode));
        } else {
            // Codes outside 0 to 3 are rejected rather than described.
            throw new IllegalStateException("Unexpected value: " + errorCode);
        }
    }

    public static String escapeValue(String value, QuotingStrategy quotingStrategy) {
        return quotingStrategy.quoteObject(value, true);
    }

    /**
     * Each character outside [a-zA-Z_0-9], non-ASCII letters included, becomes a single "_", so
     * the length never changes.
     */
    public static String replaceNonWordCharacters(String string) {
        return string.replaceAll("[^\\w]", "_");
    }

    /**
     * Creates a name for a soft-deleted Data Store.
     * <p>
     * The name format:
     * z_del_ + OLD DS NAME + current UTC timestamp, abbreviated to the MSSQL table name length limit
     * @param dataStoreName name of the Data Store being deleted
     * @return composed name for the deleted Data Store
     */
    public static String getNameForSoftDelete(String dataStoreName) {
        String formattedTime = DateTimeFormatter
                .ofPattern(SOFT_DELETION_TIMESTAMP_FORMAT)
                .withZone(ZoneOffset.UTC)
                .format(Clock.systemUTC().instant());
        String newName = String.format(DELETED_DS_PATTERN, dataStoreName, formattedTime);
        // Only names over 128 characters are shortened. The middle is replaced with "_" and both
        // ends are kept, so "z_del_" and the timestamp survive. A 150-character name gives 169
        // characters, cut to the first 64 and the last 63 around the "_".
        newName = StringUtils.abbreviateMiddle(newName, "_", MAX_ALLOWED_MSSQL_TABLE_NAME_LENGTH);
        return newName;
    }

    /**
     * Checks data store for <b>ds_</b> prefix
     *
     * @param dataStoreName name of data store
     * @return true if name has the prefix
     */
    public static boolean isDataStoreNameHasPrefix(String dataStoreName) {
        if (dataStoreName == null) {
            return false;
        }
        // "ds_" alone counts as unprefixed, so trimming never leaves an empty name.
        if (StringUtils.equals(dataStoreName, DS_PREFIX)) {
            return false;
        }
        return dataStoreName.startsWith(DS_PREFIX);
    }

    /**
     * Checks data store for <b>ds_</b> prefix
     *
     * @param dataStoreName name of data store
     * @return true if name has no prefix
     */
    public static boolean isInvalidDataStoreName(String dataStoreName) {
        return !isDataStoreNameHasPrefix(dataStoreName);
    }

    /**
     * Removes <b>ds_</b> prefix from data store
     *
     * @param tableName name of table
     * @return table name without prefix
     */
    public static String getDataStoreNameWithTrimmedDsPrefix(String tableName) {
        // Removes one prefix only: "ds_ds_x" becomes "ds_x". A null name is returned as null.
        if (isDataStoreNameHasPrefix(tableName)) {
            return tableName.substring(DS_PREFIX.length());
        }
        return tableName;
    }

    /**
     * Returns table name with <b>ds_</b> prefix
     *
     * @param dataStoreName name of data store
     * @return table name with prefix
     */
    public static String getDataStoreTableName(String dataStoreName) {
        return isDataStoreNameHasPrefix(dataStoreName) ? dataStoreName : DS_PREFIX + dataStoreName;
    }
}
