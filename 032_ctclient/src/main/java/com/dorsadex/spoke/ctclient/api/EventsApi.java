/*
 * Reads the events of a composite instance one page at a time through the shared ApiClient and
 * decodes each page as PageEventEntityDto.
 */
package com.dorsadex.spoke.ctclient.api;

import com.google.gson.reflect.TypeToken;
import com.dorsadex.spoke.ctclient.ApiClient;
import com.dorsadex.spoke.ctclient.ApiException;
import com.dorsadex.spoke.ctclient.model.PageEventEntityDto;

import okhttp3.Call;

/**
 * Client for the events of a business process instance, page by page.
 */
public class EventsApi {
    protected ApiClient localVarApiClient;

    public EventsApi(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    /**
     * The uuid is escaped into the path after /composite/, and paging and sorting travel as query
     * pairs with each name followed by its value.
     */
    public PageEventEntityDto getEventsForCompositeInstanceUsingGET1(String uuid, Integer page, Integer size, String sortBy, String sortDir) throws ApiException {
        Call call = localVarApiClient.buildCall("GET", "/v1/events/composite/" + localVarApiClient.escapeString(uuid),
                localVarApiClient.queryParams("page", page, "size", size, "sortBy", sortBy, "sortDir", sortDir), null, "application/json");
        return localVarApiClient.<PageEventEntityDto>execute(call, new TypeToken<PageEventEntityDto>() {
        }.getType()).getData();
    }
}
