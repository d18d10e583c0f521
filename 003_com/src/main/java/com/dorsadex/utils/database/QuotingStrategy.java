/*
 * Quotes identifiers for the database a JDBC url names. forJdbcUrl picks one of three quote pairs
 * by url prefix, and quoteObject wraps a name in the chosen pair.
 */
package com.dorsadex.utils.database;

/**
 * How a database quotes the names of its objects (tables, columns).
 */
public enum QuotingStrategy {
    /**
     * "name" (PostgreSQL, Oracle, H2, ANSI SQL).
     */
    DOUBLE_QUOTES("\"", "\""),
    /**
     * [name] (SQL Server).
     */
    SQUARE_BRACKETS("[", "]"),
    /**
     * `name` (MySQL).
     */
    BACKTICKS("`", "`");

    private final String open;
    private final String close;

    QuotingStrategy(String open, String close) {
        this.open = open;
        this.close = close;
    }

    /**
     * The name quoted when asked, closing quotes inside it doubled; otherwise as given.
     */
    public String quoteObject(String name, boolean quote) {
        if (!quote || name == null) {
            return name;
        }
        // Only the closing quote is doubled: SQUARE_BRACKETS turns a]b into [a]]b], and
        // DOUBLE_QUOTES turns a"b into "a""b".
        return open + name.replace(close, close + close) + close;
    }

    /**
     * The strategy of a JDBC url's database.
     */
    public static QuotingStrategy forJdbcUrl(String url) {
        // The prefix match is case-sensitive; a null url or any other prefix falls back to double
        // quotes.
        if (url != null && url.startsWith("jdbc:sqlserver:")) {
            return SQUARE_BRACKETS;
        }
        if (url != null && (url.startsWith("jdbc:mysql:") || url.startsWith("jdbc:mariadb:"))) {
            return BACKTICKS;
        }
        return DOUBLE_QUOTES;
    }
}
