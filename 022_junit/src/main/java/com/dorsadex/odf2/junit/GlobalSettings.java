package com.dorsadex.odf2.junit;

/**
 * Settings an OrmSupport shares with the test run; its callers set none.
 */
public class GlobalSettings {
}
