package com.dorsadex.spoke.ctclient.model;

/**
 * Datastore answer wrapping the rows of a select.
 */
public class RestResponseSelectDataDTO extends RestResponse<SelectDataDTO> {
}
