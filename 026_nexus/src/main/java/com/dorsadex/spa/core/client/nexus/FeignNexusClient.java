/*
 * Declares the Feign-mapped Nexus REST calls that NexusClient uses: paging through every asset of
 * a repository, and searching jar assets by group, artifact and base version.
 */
package com.dorsadex.spa.core.client.nexus;

import com.dorsadex.spa.core.client.nexus.model.SearchResponse;

import feign.Headers;
import feign.Param;
import feign.RequestLine;

interface FeignNexusClient {

    /**
     * Each page of results carries a continuation token, and the caller passes it back to fetch
     * the next page.
     */
    @RequestLine("GET /service/rest/v1/assets?repository={repository}&continuationToken={continuationToken}")
    @Headers("Accept: application/json")
    SearchResponse listAllArtifacts(@Param("repository") String maven,
                                    @Param("continuationToken") String continuationToken);

    /**
     * Results come sorted by version, newest first, so the first item is the newest jar for that
     * base version.
     */
    @RequestLine("GET /service/rest/v1/search/assets?repository={repository}&maven.groupId={group}&maven.artifactId={artifact}&maven.baseVersion={version}&maven.extension=jar&sort=version&direction=desc")
    @Headers("Accept: application/json")
    SearchResponse searchByGAV(@Param("repository") String maven,
                               @Param("group") String group,
                               @Param("artifact") String artifact,
                               @Param("version") String version);
}
