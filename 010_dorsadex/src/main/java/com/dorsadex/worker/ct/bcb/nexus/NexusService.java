/*
 * Downloads a bot config bundle artifact from a Nexus repository to a target path. It accepts the
 * artifact only when a SHA-1 supplied by the caller matches both the checksum Nexus reports and
 * the hash computed over the downloaded bytes. The public download method runs the whole sequence:
 * look the artifact up by group, artifact and version, check the reported checksum, stream it into
 * a temp file while hashing, check the computed hash, then move the temp file to the destination.
 * On failure the temp file is deleted, plus the destination if the move had begun, and the error
 * surfaces as BotConfigBundleLoadingException.
 */
package com.dorsadex.worker.ct.bcb.nexus;

import com.dorsadex.spa.core.client.nexus.NexusClient;
import com.dorsadex.spa.core.client.nexus.model.Artifact;
import com.dorsadex.worker.ct.bcb.BotConfigBundleLoadingException;
import com.dorsadex.worker.ct.bcb.model.BcbDownloadResult;
import com.dorsadex.worker.ct.bcb.model.Gav;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NexusService {

    private static final Logger logger = LoggerFactory.getLogger(NexusService.class);

    private static final String NO_SUCH_ARTIFACT_ERROR_MESSAGE = "No such artifact available on nexus";
    private static final String ARTIFACT_CHECKSUM_MISMATCH_ERROR_MESSAGE = "Artifact on nexus has different checksum";
    private static final String INVALID_CHECKSUM_ERROR_MESSAGE = "Invalid checksum for downloaded BCB content";

    private NexusClient nexusClient;
    private NexusProperties nexusProperties;

    @Autowired
    public NexusService(NexusClient nexusClient,
                        NexusProperties nexusProperties) {
        this.nexusClient = nexusClient;
        this.nexusProperties = nexusProperties;
    }

    /**
     * The reported checksum is checked before any bytes are fetched, so an artifact whose metadata
     * already mismatches is never downloaded. Missing parent directories of the destination are
     * created, and an existing file at the destination is replaced.
     */
    public void downloadBotConfigBundle(Gav bcbGav,
                                        String requiredChecksum,
                                        Path destination) {
        // Stays null until the download has produced a temp file, so the cleanups in the catch
        // blocks skip the temp file for failures that happen earlier.
        BcbDownloadResult bcbContent = null;
        // Set just before the move, so the destination is deleted only when the move itself or a
        // later step fails. A failure before that point leaves any existing file at the
        // destination untouched.
        boolean moveStarted = false;
        try {
            Optional<Artifact> resolvedArtifactInfo = nexusClient.searchByGAV(nexusProperties.getBcbRepository(), bcbGav.getGroup(), bcbGav.getArtifact(), bcbGav.getVersion());

            Artifact artifact = validateArtifactAvailable(requiredChecksum, resolvedArtifactInfo);

            bcbContent = downloadWithChecksumCalculation(artifact);
            validateBotConfigBundleContent(requiredChecksum, bcbContent.getSha1Hash());

            Files.createDirectories(destination.getParent());
            moveStarted = true;
            Files.move(bcbContent.getPath(), destination, StandardCopyOption.REPLACE_EXISTING);
        } catch (BotConfigBundleLoadingException e) {
            cleanup(bcbContent);
            throw e;
        } catch (Exception e) {
            if (moveStarted) {
                cleanup(destination);
            }
            cleanup(bcbContent);
            throw new BotConfigBundleLoadingException("Failed to download BCB", e);
        }
    }

    /**
     * An empty Optional means the GAV search found nothing in the configured BCB repository.
     */
    private Artifact validateArtifactAvailable(String checksum,
                                               Optional<Artifact> resolvedArtifactInfo) {
        if (!resolvedArtifactInfo.isPresent()) {
            throw new BotConfigBundleLoadingException(NO_SUCH_ARTIFACT_ERROR_MESSAGE);
        }
        Artifact artifact = resolvedArtifactInfo.get();
        String nexusChecksum = artifact.getChecksum().getSha1();
        logger.debug("BCB Nexus checksum: '{}'", nexusChecksum);
        if (isChecksumNotEquals(checksum, nexusChecksum)) {
            throw new BotConfigBundleLoadingException(ARTIFACT_CHECKSUM_MISMATCH_ERROR_MESSAGE);
        }
        return artifact;
    }

    /**
     * The SHA-1 is computed while the stream is copied, so the content is read only once. The
     * response stream is closed by try-with-resources, and the temp file is created in the default
     * temp directory with a bcb_temp_ prefix and a .bin suffix.
     */
    private BcbDownloadResult downloadWithChecksumCalculation(Artifact artifact) throws Exception {
        try (InputStream responseStream = nexusClient.openDownloadStream(artifact.getDownloadUrl())) {
            Path temp = Files.createTempFile("bcb_temp_", ".bin");
            MessageDigestInputStream sha1DigestInputStream = MessageDigestInputStream.createSha1DigestInputStream(responseStream);
            Files.copy(sha1DigestInputStream, temp, StandardCopyOption.REPLACE_EXISTING);
            return new BcbDownloadResult(temp, sha1DigestInputStream.getHexDigestValue());
        }
    }

    private void validateBotConfigBundleContent(String checksum,
                                                String actualLocalSha1Hash) {
        logger.debug("Actual downloaded BCB checksum: {}", actualLocalSha1Hash);
        if (isChecksumNotEquals(checksum, actualLocalSha1Hash)) {
            throw new BotConfigBundleLoadingException(INVALID_CHECKSUM_ERROR_MESSAGE);
        }
    }

    /**
     * Deletion errors are rethrown unchecked, so they reach the caller of the download method in
     * place of the exception being handled.
     */
    private void cleanup(Path destination) {
        try {
            logger.warn("Performing cleanup after unsuccessful BCB download: '{}'", destination);
            Files.deleteIfExists(destination);
        } catch (IOException e) {
            throw new RuntimeException("Failed to remove broken BCB file", e);
        }
    }

    /**
     * After a successful move the temp path no longer exists, so the existence check makes this a
     * no-op in that case.
     */
    private void cleanup(BcbDownloadResult bcbContent) {
        if (bcbContent != null && bcbContent.getPath().toFile().exists()) {
            cleanup(bcbContent.getPath());
        }
    }

    /**
     * Trimming and ignoring case make " AB12 " and "ab12" equal. trimToNull maps null and
     * whitespace-only values to null, and two such values count as equal.
     */
    private static boolean isChecksumNotEquals(String first, String second) {
        String trimmedChecksum = StringUtils.trimToNull(first);
        String trimmedNexusChecksum = StringUtils.trimToNull(second);
        return !StringUtils.equalsIgnoreCase(trimmedChecksum, trimmedNexusChecksum);
    }
}
