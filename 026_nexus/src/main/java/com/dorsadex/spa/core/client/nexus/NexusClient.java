/*
 * Lists, looks up, uploads and downloads Maven artifacts in a Nexus repository. JSON search and
 * listing go through the Feign interface, while file transfers use a plain Apache HttpClient
 * against repository paths under the endpoint. A deploy first looks up the current asset and
 * builds a timestamped version for snapshots. It then PUTs the file and polls the search until the
 * asset appears or its last-modified value changes. Snapshot results carry timestamped versions,
 * so listing and search rewrite them back to the base -SNAPSHOT version.
 */
package com.dorsadex.spa.core.client.nexus;

import com.dorsadex.spa.core.client.nexus.model.Artifact;
import com.dorsadex.spa.core.client.nexus.model.SearchResponse;

import feign.Response;
import feign.Util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.http.HttpStatus;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NexusClient {

    private static final Logger logger = LoggerFactory.getLogger(NexusClient.class);

    // attempt every 1 seconds
    private static final int WAIT_RETRY_INTERVAL = 1;
    // attempt 20 times
    private static final int WAIT_RETRY_LIMIT = 20;
    /**
     * Placeholder put into the NexusException body when the error response has no body.
     */
    private static final String EMPTY_BODY_MESSAGE = "<EMPTY BODY>";
    // snapshot timestamp in UTC
    private static final DateTimeFormatter TIMESTAMP_FORMAT = DateTimeFormatter
            .ofPattern("yyyyMMdd.HHmmss")
            .withZone(ZoneId.from(ZoneOffset.UTC));
    private static final String SNAPSHOT_SUFFIX = "-SNAPSHOT";
    /**
     * Matches the "-SNAPSHOT/" version directory inside a download URL, which marks a snapshot
     * build whose file name holds a timestamped version.
     */
    private static final String SNAPSHOT_PATH_FRAGMENT = SNAPSHOT_SUFFIX + "/";

    /**
     * Serves the JSON list and search calls, while httpClient handles the raw file PUT and GET
     * requests.
     */
    private FeignNexusClient feignClient;
    private CloseableHttpClient httpClient;
    private String endpoint;

    NexusClient(FeignNexusClient feignNexusClient, CloseableHttpClient httpClient, String endpoint) {
        this.feignClient = feignNexusClient;
        this.httpClient = httpClient;
        // Adds a trailing slash if the endpoint lacks one, so putArtifact can append
        // "repository/..." directly.
        this.endpoint = endpoint.endsWith("/") ? endpoint : endpoint + "/";
    }

    public List<Artifact> listAllMavenArtifacts(String repository, String type) {
        Map<String, List<Artifact>> artifactMap = new HashMap<>();
        // The empty response only supplies the starting continuation token for the first page
        // request.
        SearchResponse response = new SearchResponse();
        do {
            response = feignClient.listAllArtifacts(repository, response.getContinuationToken());
            // Keeps only assets that have Maven coordinates and the requested extension, grouped
            // by group:artifact:base version, so that all builds of one snapshot share one key.
            response.getItems().stream()
                    .filter(item -> item.getMavenArtifact() != null && type.equals(item.getMavenArtifact().getExtension()))
                    .forEach(item -> artifactMap.computeIfAbsent(getBaseGav(item), k -> new ArrayList<>()).add(item));

        } while (response.getContinuationToken() != null);

        return artifactMap.entrySet().stream()
                .map(entry -> {
                    // Picks the greatest version by plain string comparison. The list is never
                    // empty, because a key is only created when an item is added, so get() cannot
                    // fail.
                    Artifact artifact = entry.getValue().stream()
                            .max((a1, a2) -> a1.getMavenArtifact().getVersion()
                                    .compareTo(a2.getMavenArtifact().getVersion()))
                            .get();
                    // use the base version from the key for snapshots
                    if (entry.getKey().contains(SNAPSHOT_SUFFIX)) {
                        // For a key "org.example:lib:1.0-SNAPSHOT", the text after the last colon,
                        // "1.0-SNAPSHOT", replaces the timestamped version on the returned
                        // artifact.
                        String baseVersion = entry.getKey().substring(entry.getKey().lastIndexOf(':') + 1);
                        artifact.getMavenArtifact().setVersion(baseVersion);
                    }
                    return artifact;
                })
                .collect(Collectors.toList());
    }

    /**
     * Returns the first hit of the newest-first search, that is the newest jar for the base
     * version, and empty when Nexus has no match.
     */
    public Optional<Artifact> searchByGAV(String repository, String group, String artifact, String version) {
        Optional<Artifact> artifactOpt = getByGAV(repository, group, artifact, version);
        if (artifactOpt.isPresent() && version.endsWith(SNAPSHOT_SUFFIX)) {
            // restore the requested snapshot version
            artifactOpt.get().getMavenArtifact().setVersion(version);
        }
        return artifactOpt;
    }

    public void deploy(
            String repository,
            String group,
            String artifactId,
            String version,
            String packaging,
            String extension,
            Path file
    ) throws Exception {
        // Fetches the current asset before the upload, because it supplies both the previous build
        // number and the lastModified value that the wait step compares against.
        Optional<Artifact> prevVersion = getByGAV(repository, group, artifactId, version);
        // Example: "1.0-SNAPSHOT" with a previous build ending in "-3" becomes "1.0-<UTC
        // yyyyMMdd.HHmmss>-4", while a release version is uploaded unchanged.
        String suffixVersion = version.endsWith(SNAPSHOT_SUFFIX)
                ? buildSnapshotVersion(version, prevVersion)
                : version;
        // The directory stays the requested version, and only the file name carries suffixVersion.
        putArtifact(repository, group, artifactId, version, suffixVersion, extension, file);

        // wait until the asset has been updated
        waitForArtifactToBeUpdated(repository, group, artifactId, version, prevVersion);
    }

    /**
     * The caller owns the returned stream and must close it to release the HTTP response. A
     * failing status closes the response before the IOException is thrown.
     */
    public InputStream openDownloadStream(String uri) throws IOException {
        HttpGet request = new HttpGet(uri);
        CloseableHttpResponse response = httpClient.execute(request);
        if (!isOkStatus(response.getStatusLine().getStatusCode())) {
            response.close();
            throw new IOException("Failed to download artifact: " + response.getStatusLine().getReasonPhrase());
        }
        // pass ownership of closing to the stream object so that consumer
        // is able to control the process and don't care about closing response
        return new DownloadStream(response);
    }

    public void download(String url, Path targetFile) throws IOException {
        // Creates any missing parent directories first, so Files.copy has somewhere to write.
        if (!Files.exists(targetFile.getParent())) {
            Files.createDirectories(targetFile.getParent());
        }

        HttpGet request = new HttpGet(url);
        try (CloseableHttpResponse response = httpClient.execute(request)) {
            if (!isOkStatus(response.getStatusLine().getStatusCode())) {
                throw new IOException("Failed to download artifact: " + response.getStatusLine().getReasonPhrase());
            }

            // REPLACE_EXISTING overwrites an earlier download at the same path, and the try block
            // closes the response once the copy finishes.
            long fileSize = Files.copy(response.getEntity().getContent(), targetFile, StandardCopyOption.REPLACE_EXISTING);
            logger.debug("Downloaded {} with file size {}", url, fileSize);
        }
    }

    /**
     * Acts as Feign's error decoder for non-2xx replies. A 401 or 403 is thrown at once as its own
     * exception. Every other status returns a NexusException, which Feign throws and, because it
     * is a RetryableException, passes to the configured retryer.
     */
    static Exception decodeError(String methodKey, feign.Response response) {
        if (response.status() == 401) {
            throw new UnauthorizedException("Invalid username/password");
        }
        if (response.status() == 403) {
            throw new ForbiddenException("Access forbidden");
        }

        String body;
        try {
            // Reads the whole body as UTF-8 text for the exception message. A read failure is
            // replaced by a fixed text instead of being propagated.
            body = response.body() != null ? Util.toString(response.body().asReader(StandardCharsets.UTF_8)) : EMPTY_BODY_MESSAGE;
        } catch (IOException ex) {
            body = "IOException while reading body of response";
        }

        String requestUrl = response.request() != null ? response.request().url() : "";

        if (response.status() == 404) {
            // log 404 as info only
            logger.info("Not found {}: {}", requestUrl, response);
        } else {
            logger.error("Error response from nexus {}: {}", requestUrl, response);
        }

        return new NexusException(response.status(), response.reason(), response.request(), body);
    }

    private Optional<Artifact> getByGAV(String repository, String group, String artifact, String version) {
        // Takes only the first item of the search, which is sorted newest version first.
        return feignClient.searchByGAV(repository, group, artifact, version).getItems().stream().findFirst();
    }

    private String putArtifact(
            String repository,
            String group,
            String artifactId,
            String version,
            String suffixVersion,
            String extension,
            Path file
    ) throws IOException {
        // Example: repository "releases", group "org.example", artifact "lib", version and
        // suffixVersion "1.0" and extension "jar" give
        // "<endpoint>repository/releases/org/example/lib/1.0/lib-1.0.jar".
        String requestUrl = endpoint + String.format("repository/%s/%s/%s/%s/%s",
                repository, group.replace('.', '/'), artifactId, version, artifactId + '-' + suffixVersion + '.' + extension);
        HttpPut httpPut = new HttpPut(requestUrl);
        httpPut.setEntity(new FileEntity(file.toFile()));

        // response has to be closed
        try (CloseableHttpResponse response = httpClient.execute(httpPut)) {
            // Only 201 Created counts as success, so any other status, including 200 or 204, fails
            // the deploy.
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_CREATED) {
                throw new IOException("Failed to deploy artifact: " + response.getStatusLine().getReasonPhrase());
            }
        }

        return requestUrl;
    }

    private void waitForArtifactToBeUpdated(
            String repository,
            String group,
            String artifactId,
            String version,
            Optional<Artifact> prevVersion
    ) {
        // Polls at most 20 times with one second between tries, which is about 20 seconds plus the
        // time each search takes.
        for (int i = 0; i < WAIT_RETRY_LIMIT; i++) {
            Optional<Artifact> currentState = getByGAV(repository, group, artifactId, version);
            if (currentState.isPresent()) {
                // With no previous asset, any hit means the upload has become visible. Otherwise
                // success needs a changed lastModified value.
                if (!prevVersion.isPresent()) {
                    return;
                } else if (!Objects.equals(prevVersion.get().getLastModified(), currentState.get().getLastModified())) {
                    return;
                }
            }

            try {
                TimeUnit.SECONDS.sleep(WAIT_RETRY_INTERVAL);
            } catch (InterruptedException ie) {
                // Restores the interrupt flag before turning the interruption into an unchecked
                // exception.
                Thread.currentThread().interrupt();
                throw new IllegalStateException(ie);
            }
        }

        String errMessage = String.format(
                "Artifact %s:%s:%s uploaded to '%s' has not been updated or became visible in Nexus",
                group, artifactId, version, repository
        );
        // Reached only when every poll came up empty or unchanged, so the upload itself may still
        // have succeeded.
        throw new IllegalStateException(errMessage);
    }

    private boolean isOkStatus(int status) {
        // Anything below 400 counts as success, including 3xx statuses.
        return status < 400;
    }

    private String buildSnapshotVersion(String version, Optional<Artifact> prevVersion) {
        // Swaps "-SNAPSHOT" for "-", the UTC timestamp, "-" and the build number.
        return version.replace(SNAPSHOT_SUFFIX, '-' + TIMESTAMP_FORMAT.format(Instant.now()) + '-' + extractBuildNumber(prevVersion));
    }

    private int extractBuildNumber(Optional<Artifact> prevVersion) {
        return prevVersion.map(a -> {
            String[] parts = a.getMavenArtifact().getVersion().split("-");
            // For a previous version "1.0-<timestamp>-3" the last dash-separated part is 3, which
            // gives 4. A version without a dash, or no previous asset, gives 1.
            return parts.length > 1 ? Integer.parseInt(parts[parts.length - 1]) + 1 : 1;
        }).orElse(1);
    }

    private String getBaseGav(Artifact artifact) {
        String baseVerion = artifact.getMavenArtifact().getVersion();
        // For a download URL ending in ".../lib/1.0-SNAPSHOT/lib-1.0-<timestamp>-3.jar", the
        // second-to-last path segment "1.0-SNAPSHOT" becomes the base version. Other URLs keep the
        // asset's own version.
        if (artifact.getDownloadUrl().contains(SNAPSHOT_PATH_FRAGMENT)) {
            String[] parts = artifact.getDownloadUrl().split("/");
            baseVerion = parts[parts.length - 2];
        }

        return String.join(":", artifact.getMavenArtifact().getGroupId(), artifact.getMavenArtifact().getArtifactId(), baseVerion);
    }
}
