/*
 * Closed set of value kinds for a configured field; FieldInfo.Builder uses TEXT when no type is
 * set.
 */
package com.dorsadex.vds.sdk.api.nlp.configuration;

/**
 * The kind of value a configured field holds.
 */
public enum FieldType {
    /**
     * The constants are in alphabetical order, so ordinal() follows that order and shifts if a
     * constant is inserted.
     */
    ADDRESS_LINE,
    CITY,
    COMPANY_NAME,
    COUNTRY,
    CURRENCY,
    CUSTOM_IDENTIFIER,
    CUSIP,
    DATE,
    EMAIL,
    FULL_ADDRESS,
    IBAN,
    INFO_EXTRACTION,
    LINE_ITEM,
    NUMBER,
    PERSON_NAME,
    STATE_PROVINCE,
    SWIFT,
    TEXT,
    UNKNOWN,
    UPC_CODE,
    ZIP_POSTAL_CODE,
}
