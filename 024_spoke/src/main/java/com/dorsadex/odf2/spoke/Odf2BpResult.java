/*
 * Wraps a successful business-process result and splits its CSV output rows by whether they carry
 * a transaction id.
 */
package com.dorsadex.odf2.spoke;

import com.dorsadex.spoke.bp.BusinessProcessSuccessfulResult;

import java.util.Map;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

public class Odf2BpResult {

  public static final String TRANSACTION_ID = "_sys_transaction_id";

  private final BusinessProcessSuccessfulResult successfulResult;

  public Odf2BpResult(BusinessProcessSuccessfulResult successfulResult) {
    this.successfulResult = successfulResult;
  }

  public BusinessProcessSuccessfulResult getSuccessfulResult() {
    return successfulResult;
  }

  /**
   * Keeps rows whose transaction id cell is missing, empty or whitespace only.
   */
  public Stream<Map<String, String>> getNonTransactionalOutput() {
    return successfulResult.getOutputDataAsCSV().asTable().rowMap().values().stream()
        .filter(row -> StringUtils.isBlank(row.get(TRANSACTION_ID)));
  }

  /**
   * The complement of the filter above, so every row falls in exactly one of the two streams.
   */
  public Stream<Map<String, String>> getTransactionalOutput() {
    return successfulResult.getOutputDataAsCSV().asTable().rowMap().values().stream()
        .filter(row -> StringUtils.isNotBlank(row.get(TRANSACTION_ID)));
  }

  /**
   * Ids come back as stored, in row order, with duplicates kept.
   */
  public Stream<String> getTransactionIds() {
    return getTransactionalOutput().map(row -> row.get(TRANSACTION_ID));
  }
}
