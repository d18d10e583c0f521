package com.dorsadex.spoke.ctclient.model;

/**
 * Datastore answer wrapping a long body (e.g. inserted rows).
 */
public class RestResponselong extends RestResponse<Long> {
}
