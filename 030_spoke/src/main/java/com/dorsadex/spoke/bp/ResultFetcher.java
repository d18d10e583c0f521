package com.dorsadex.spoke.bp;

import com.dorsadex.spoke.ctclient.model.FilterDTO;
import com.dorsadex.spoke.ctclient.model.PageableResultDataDTO;
import com.dorsadex.spoke.ctclient.model.ResultDataFetchingParam;

import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.apiguardian.api.API;

/**
 * ResultFetcher allows downloading result data from the source.
 * A source can be a business process or a bot step.
 *
 * @since 2.0.4
 */
@API(status = API.Status.INTERNAL, since = "2.0.4")
public interface ResultFetcher {

	/**
	 * resultData must not be null; only its column list may be missing.
	 */
	default List<String> getColumnsIdsToExport(PageableResultDataDTO resultData) {
		return Optional.ofNullable(resultData.getColumns())
				.orElseGet(Collections::emptyList);//return empty list instead of null
	}

	/**
	 * Starts from the same defaults as createParams() and only narrows which columns get exported.
	 */
	default ResultDataFetchingParam createParams(List<String> columnsIds) {
		ResultDataFetchingParam params = createParams();
		params.setExportColumnIds(columnsIds);
		return params;
	}

	/**
	 * Builds a new object on every call, with a match-all filter, no conditions and processing
	 * status ALL, so callers can change it freely.
	 */
	default ResultDataFetchingParam createParams() {
		FilterDTO filter = new FilterDTO();
		filter.matchAll(true); // all search filters have to be matched
		filter.setConditions(Collections.emptyList());
		ResultDataFetchingParam params = new ResultDataFetchingParam();
		params.setFilter(filter);
		params.setProcessingStatus(ResultDataFetchingParam.ProcessingStatusEnum.ALL);
		return params;
	}

	PageableResultDataDTO fetchResult(String runUUID);

	Path downloadResult(String runUUID, PageableResultDataDTO resultData);

}
