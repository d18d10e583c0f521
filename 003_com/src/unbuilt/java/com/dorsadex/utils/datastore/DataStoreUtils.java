/*
 * Static helpers for data store naming. They build store names from a campaign or title, add or
 * strip the "ds_" table prefix, and derive and check "_id" primary column names. Names are
 * validated into numeric codes, and each code maps to a message. Soft-delete names carry a UTC
 * timestamp. Most builders pass names through replaceNonWordCharacters; quoting is delegated to a
 * QuotingStrategy.
 */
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
     * Two-digit year through seconds gives a 12-digit suffix. "hh" is the 12-hour-clock hour.
     */
    private static final String SOFT_DELETION_TIMESTAMP_FORMAT = "yyMMddhhmmss";

    public static enum ColumnValidationResult {
        VALID, INVALID_WITH_SPACE
    }

    /**
     * The 100 limit is used both to validate and to truncate. The 128 limit caps only soft-delete
     * names.
     */
    public static final int MAX_TABLE_NAME_LENGTH = 100;
    public static final int MAX_ALLOWED_MSSQL_TABLE_NAME_LENGTH = 128;
    /**
     * 0 means valid and positive codes are errors. Only codes 1 to 3 have messages in
     * VALIDATION_ERRORS.
     */
    public static final int VALIDATION_OK = 0;
    public static final int VALIDATION_ERROR_EMPTY = 1;
    public static final int VALIDATION_ERROR_MAX_LENGHT = 2;
    public static final int VALIDATION_ERROR_SYMBOLS = 3;

    public static final Map<Integer, String> VALIDATION_ERRORS =
            ImmutableMap.of(
                    VALIDATION_ERROR_EMPTY, "Name cannot be empty.",
                    VALIDATION_ERROR_MAX_LENGHT, "Name cannot be longer than " + MAX_TABLE_NAME_LENGTH + " symbols.",
                    VALIDATION_ERROR_SYMBOLS, "Name should contain only alphanumeric, _ and space.");

    public static final String ARCHIVE_TABLE_SUFFIX = "_archive";

    public static final String DS_PREFIX = "ds_";

    public static final String PRIMARY_COLUMN_NAME_POSTFIX = "_id";

    private static final String ID_COLUMN_NAME = "ds_%s_id";

    /**
     * SimpleDateFormat keeps mutable state, so the shared instance is used only inside a
     * synchronized block.
     */
    private static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("MM-dd-yyyy HH-mm-ss");

    private static final Logger logger = LoggerFactory.getLogger(DataStoreUtils.class);

    private DataStoreUtils() {
    }

    private static final String TABLE_NAME = "ds_%s";

    /**
     * Campaign "My Camp" yields "MM-dd-yyyy HH-mm-ss_My Camp", and hyphens and spaces then become
     * underscores, giving "MM_dd_yyyy_HH_mm_ss_My_Camp".
     */
    public static String generateDataStoreName(String campaignName, Date startDate) {
        String formattedDate;
        synchronized (SIMPLE_DATE_FORMAT) {
            formattedDate = SIMPLE_DATE_FORMAT.format(startDate);
        }
        String result = formattedDate + "_" + campaignName;
        return replaceNonWordCharacters(result);
    }

    /**
     * This overload always adds "ds_", even to a name already prefixed ("ds_x" becomes "ds_ds_x"),
     * and then quotes the result.
     */
    public static String getDataStoreTableName(String dataStoreName, QuotingStrategy quotingStrategy) {
        return escapeValue(replaceNonWordCharacters(String.format("ds_%s", dataStoreName)), quotingStrategy);
    }

    /**
     * Characters are replaced first, then the name is cut to at most 100. A null title throws
     * NullPointerException.
     */
    public static String getDataStoreName(String title) {
        title = replaceNonWordCharacters(title);
        return title.substring(0, Math.min(MAX_TABLE_NAME_LENGTH, title.length()));
    }

    /**
     * Both "ds_orders" and "orders" give "ds_orders_id". "ds_" alone is not stripped and gives
     * "ds_ds__id". A null strategy returns the name unquoted.
     */
    public static String getIdColumnName(String dataStoreName, QuotingStrategy quotingStrategy) {
        String datastoreNameWithoutPrefix = getDataStoreNameWithTrimmedDsPrefix(dataStoreName);
        String idColumnName = replaceNonWordCharacters(String.format(ID_COLUMN_NAME, datastoreNameWithoutPrefix));
        if (quotingStrategy != null) {
            return escapeValue(idColumnName, quotingStrategy);
        }
        return idColumnName;
    }

    public static String getIdColumnName(String dataStoreName) {
        return getIdColumnName(dataStoreName, null);
    }

    /**
     * Unpack prefixed_table_name to it's db table db name
     *
     * @param prefixedDataStoreName prefixed_table_name
     * @return prefixed_table_name_id
     */
    public static String getPrimaryColumnName(String prefixedDataStoreName) {
        // The input is not checked for the prefix, so the caller must pass the prefixed name.
        return prefixedDataStoreName + PRIMARY_COLUMN_NAME_POSTFIX;
    }

    public static boolean isInvalidPrimaryColumnName(String primaryColumnName, String tableName) {
        return !isValidPrimaryColumnName(primaryColumnName, tableName);
    }

    /**
     * Tables "orders" and "ds_orders" both expect exactly "ds_orders_id". The comparison is
     * case-sensitive.
     */
    public static boolean isValidPrimaryColumnName(String primaryColumnName, String tableName) {
        if (tableName.startsWith(DS_PREFIX)) {
            return primaryColumnName.equals(tableName + PRIMARY_COLUMN_NAME_POSTFIX);
        } else {
            return primaryColumnName.equals(DS_PREFIX + tableName + PRIMARY_COLUMN_NAME_POSTFIX);
        }
    }

    /**
     * Checks run blank, then length, then symbols, and only the first failure is returned. For
     * example, a 101-character name gives 2 and "a-b" gives 3.
     */
    public static int validateDataStoreName(String name) {
        int code = VALIDATION_OK;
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

    public static ColumnValidationResult validateColumnName(String columnName) {
        // Only the space character is rejected; any other character counts as valid.
        if (columnName.contains(" ")) {
            return ColumnValidationResult.INVALID_WITH_SPACE;
        }

        return ColumnValidationResult.VALID;
    }

    /**
     * 0 gives empty, 1 to 3 give a message, and any other code, such as 4 or -1, throws.
     */
    public static Optional<String> getValidationErrorDescription(int errorCode) {
        if(errorCode == VALIDATION_OK) {
            return Optional.empty();
        } else {
            if(VALIDATION_ERRORS.containsKey(errorCode)) {
                return Optional.of("Cannot create data store. " + VALIDATION_ERRORS.get(errorCode));
            } else {
                throw new IllegalStateException("Unexpected value: " + errorCode);
            }
        }
    }

    public static String escapeValue(String value, QuotingStrategy quotingStrategy) {
        return quotingStrategy.quoteObject(value, true);
    }

    public static String replaceNonWordCharacters(String string) {
        // Each character is replaced on its own: "a-b c" becomes "a_b_c". Non-ASCII letters are
        // replaced too.
        return string.replaceAll("[^\\w]", "_");
    }

    public static String getNameForSoftDelete(String dataStoreName) {
        // Formatting in UTC keeps the suffix independent of the server time zone.
        String formattedTime = DateTimeFormatter.ofPattern(SOFT_DELETION_TIMESTAMP_FORMAT)
                .withZone(ZoneOffset.UTC)
                .format(Clock.systemUTC().instant());
        String newName = dataStoreName + "_del" + formattedTime;
        // A name over 128 has its middle replaced by "_". Both ends are kept, so the "_del"
        // timestamp tail survives. Shorter names are unchanged.
        newName = StringUtils.abbreviateMiddle(newName, "_", MAX_ALLOWED_MSSQL_TABLE_NAME_LENGTH);
        return newName;
    }

    /**
     * Checks if data store table name has "ds_" prefix
     *
     * @param dataStoreName
     * @return
     */
    public static boolean isDataStoreNameHasPrefix(String dataStoreName) {
        // null and exactly "ds_" count as unprefixed, so stripping never leaves an empty string.
        if (dataStoreName == null) {
            return false;
        }
        if (StringUtils.equals(dataStoreName, DS_PREFIX)) {
            return false;
        }
        return dataStoreName.startsWith(DS_PREFIX);
    }

    /**
     * Checks if data store table name hasn't "ds_" prefix
     *
     * @param dataStoreName
     * @return
     */
    public static boolean isInvalidDataStoreName(String dataStoreName) {
        return !isDataStoreNameHasPrefix(dataStoreName);
    }

    /**
     * Only one prefix is stripped: "ds_ds_x" becomes "ds_x".
     */
    public static String getDataStoreNameWithTrimmedDsPrefix(String tableName) {
        if (isDataStoreNameHasPrefix(tableName)) {
            return tableName.substring(DS_PREFIX.length());
        }
        return tableName;
    }

    public static String getDataStoreTableName(String dataStoreName) {
        // The prefix is added only when missing, so "ds_orders" is unchanged while "ds_" becomes
        // "ds_ds_".
        return isDataStoreNameHasPrefix(dataStoreName) ? dataStoreName : DS_PREFIX + dataStoreName;
    }
}
