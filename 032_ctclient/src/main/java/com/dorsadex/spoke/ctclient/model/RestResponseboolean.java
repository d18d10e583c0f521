/*
 * Boolean-bodied response whose isBody() just forwards getBody(), so it can return null.
 */
package com.dorsadex.spoke.ctclient.model;

/**
 * Datastore answer wrapping a boolean body.
 */
public class RestResponseboolean extends RestResponse<Boolean> {

  public Boolean isBody() {
    return getBody();
  }
}
