/*
 * Turns a component import status into the UUID of the imported draft run. It takes the first info
 * message that carries a "full import log:" URL and downloads that log with the supplied OkHttp
 * client. It then returns the text between the quotes of the log's "Imported draft run UUID='...'"
 * line. get() runs these three steps in order, and each step throws IllegalStateException when it
 * cannot produce its value.
 */
package com.dorsadex.spoke.bundle;

import com.dorsadex.spoke.ctclient.model.BundleImportComponentStatusDto;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class BpComponentImportStatusReader implements Supplier<String> {

    private static final Logger logger = LoggerFactory.getLogger(BpComponentImportStatusReader.class);

    /**
     * Group 1 captures everything after "full import log: " up to the end of that info string.
     */
    private static final Pattern LOG_URL_PATTERN = Pattern.compile("^.*full import log: (.*)$");
    /**
     * Without DOTALL, find matches within one line, and the greedy group runs to the last
     * apostrophe on that line: "Imported draft run UUID='abc' ok" yields abc.
     */
    private static final Pattern UUID_PATTERN = Pattern.compile(".*Imported draft run UUID='(.*)'.*");

    private final BundleImportComponentStatusDto bpStatus;
    private final OkHttpClient httpClient;

    BpComponentImportStatusReader(BundleImportComponentStatusDto bpStatus, OkHttpClient httpClient) {
        this.bpStatus = bpStatus;
        this.httpClient = httpClient;
    }

    @Override
    public String get() {
        String logUrl = extractLogUrl();
        logger.info("Log url extracted: {}", logUrl);

        String logContent = downloadLogFile(logUrl);
        return extractUuid(logContent);
    }

    private String extractLogUrl() {
        // A null info list is treated as empty, so it ends in the "Unable to extract log URL"
        // exception rather than a NullPointerException.
        List<String> infos = bpStatus.getInfos() == null ? Collections.emptyList() : bpStatus.getInfos();
        // Only the first matching info is used, and any later URL is ignored.
        return infos.stream()
            .map(LOG_URL_PATTERN::matcher)
            .filter(Matcher::find)
            .map(matcher -> matcher.group(1))
            .findFirst()
            .orElseThrow(() -> new IllegalStateException("Unable to extract log URL"));
    }

    private String downloadLogFile(String logUrl) {
        Call call = httpClient.newCall(new Request.Builder().url(logUrl).build());
        try {
            ResponseBody body = call.execute().body();
            if (body == null) {
                throw new IllegalStateException(String.format("Unable to download %s: No body", logUrl));
            }
            // string() reads the whole body into memory and closes it.
            return body.string();
        } catch (IOException e) {
            // Network failures are wrapped so that callers of get() only see unchecked exceptions.
            throw new IllegalStateException(String.format("Unable to download %s", logUrl), e);
        }
    }

    private String extractUuid(String logContent) {
        // A null log falls through to the same exception as a log without a matching line, and the
        // message embeds the full log text.
        return Optional.ofNullable(logContent)
            .map(UUID_PATTERN::matcher)
            .filter(Matcher::find)
            .map(matcher -> matcher.group(1))
            .orElseThrow(() -> new IllegalStateException(
                String.format("Unable to extract Business process UUID from log file:%n%s", logContent)));
    }
}
