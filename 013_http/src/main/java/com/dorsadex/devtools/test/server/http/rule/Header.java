/*
 * Immutable name/value pair for an HTTP header that always stores the value as text; the numeric
 * constructors render the number in decimal and the factories fix the standard header names.
 */
package com.dorsadex.devtools.test.server.http.rule;

public record Header(String name, String value) {

    public Header(String name, long value) {
        this(name, Long.toString(value));
    }

    public Header(String name, int value) {
        this(name, Integer.toString(value));
    }

    /**
     * Parses the stored text; a non-numeric or out-of-range value throws NumberFormatException.
     */
    public int asInt() {
        return Integer.parseInt(value);
    }

    public long asLong() {
        return Long.parseLong(value);
    }

    public static Header contentType(String contentType) {
        return new Header("Content-Type", contentType);
    }

    public static Header contentDisposition(String contentDisposition) {
        return new Header("Content-Disposition", contentDisposition);
    }

    public static Header contentLength(long contentLength) {
        return new Header("Content-Length", contentLength);
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }

}
