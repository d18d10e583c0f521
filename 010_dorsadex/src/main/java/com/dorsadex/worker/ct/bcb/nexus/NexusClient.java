package com.dorsadex.worker.ct.bcb.nexus;

import com.dorsadex.worker.ct.bcb.model.BcbDownloadResult;
import com.dorsadex.worker.ct.bcb.model.Gav;

import feign.Param;
import feign.RequestLine;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public interface NexusClient {

    /**
     * @param repository - nexus repository name
     * @param group - artifact group
     * @param artifact - artifact name
     * @param version - artifact version
     * @return downloaded bcb content with its SHA1 hash
     */
    @RequestLine("GET /service/local/artifact/maven/content?r={repository}&g={group}&a={artifact}&v={version}&e=jar")
    BcbDownloadResult download(@Param("repository") String repository, @Param("group") String group, @Param("artifact") String artifact, @Param("version") String version);

    /**
     * Get artifact info containing SHA1 hash
     * @param groupPath - maven group path
     * @param artifact - artifact name
     * @param version - artifact version
     * @return artifact info response
     */
    @RequestLine("GET /service/local/repositories/{repository}/content/{groupPath}/{artifact}/{version}/{fileName}?describe=info")
    String getChecksum(@Param("repository") String repository,
                       @Param("groupPath") String groupPath,
                       @Param("artifact") String artifact,
                       @Param("version") String version,
                       @Param("fileName") String fileName);

    default String getChecksum(String repository, Gav gav) {
        // Converts the Maven group to a repository path, e.g. "org.example.bots" becomes
        // "org/example/bots".
        String groupPath = gav.getGroup().replace('.', '/');

        String response = getChecksum(repository, groupPath, gav.getArtifact(), gav.getVersion(), gav.getArtifactFilename());
        Document document = Jsoup.parse(response);

        // Only the first sha1Hash element of the describe=info response is used.
        Element sha1Element = document.getElementsByTag("sha1Hash").first();

        // A response without that element fails here rather than yielding an empty checksum.
        if (sha1Element == null) {
            throw new IllegalStateException("Checksum cannot be null for artifact " + gav.getArtifact());
        }

        return sha1Element.text();
    }

    default BcbDownloadResult download(String repository, Gav gav) {
        // Passes the dotted group and always asks for a jar, while the checksum lookup uses
        // getArtifactFilename(). Both must name the same file for the checksums to match.
        return download(repository, gav.getGroup(), gav.getArtifact(), gav.getVersion());
    }

}
