/*
 * Lists object keys from the S3 bucket of an enclosing S3 plugin and returns them as a list
 * variable. executePlugin reads the optional attributes and gets the client and bucket from the
 * running parent S3Plugin. It gathers summaries through listFilesByPrefix, sorts them by key, then
 * keeps those inside the date bounds whose key matches the pattern. listFilesByPrefix walks one
 * "/" level per call and recurses into sub-prefixes when recursive is set. Without a running
 * S3Plugin the result is an empty list.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.s3;

import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.ListObjectsRequest;
import com.amazonaws.services.s3.model.ObjectListing;
import com.amazonaws.services.s3.model.S3ObjectSummary;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.dorsatix.runtime.Scraper;
import org.dorsatix.runtime.ScraperContext;
import org.dorsatix.runtime.processors.DorsaTixPlugin;
import org.dorsatix.runtime.variables.ListVariable;
import org.dorsatix.runtime.variables.NodeVariable;
import org.dorsatix.runtime.variables.Variable;
import org.dorsatix.utils.CommonUtil;

/**
 * S3 Web Harvest plugin to that wraps listing files from S3 in a <var:list>
 */
public class S3ListPlugin extends DorsaTixPlugin {
    /**
     * Orders summaries by key in natural String order, so the returned list is in key order rather
     * than in the order S3 returned the pages.
     */
    public static final Comparator<S3ObjectSummary> S3_OBJECT_SUMMARY_COMPARATOR = Comparator.comparing(S3ObjectSummary::getKey);
    private static final Logger logger = LoggerFactory.getLogger(S3ListPlugin.class);
    private static final String PATTERN_ATTRIBUTE = "pattern";
    private static final String PREFIX_ATTRIBUTE = "prefix";
    private static final String IS_RECURSIVE_ATTRIBUTE = "recursive";
    private static final String MINDATE_ATTRIBUTE = "min-date";
    private static final String MAXDATE_ATTRIBUTE = "max-date";
    /**
     * Layout for min-date and max-date: two-digit day and month, four-digit year, a 12-hour clock
     * (hh), an AM/PM marker and a time zone name; any other layout raises ParseException.
     */
    public static final String DATE_FORMAT="dd/MM/yyyy hh:mm:ss aaa z";

    public String[] getValidAttributes() {
        return new String[]{PATTERN_ATTRIBUTE, PREFIX_ATTRIBUTE, MINDATE_ATTRIBUTE, MAXDATE_ATTRIBUTE, IS_RECURSIVE_ATTRIBUTE};
    }

    @Override
    public String[] getRequiredAttributes() {
        return new String[0];
    }

    @Override
    public String getName() {
        return "s3-list";
    }

    @Override
    public Variable executePlugin(Scraper scraper, ScraperContext context) {
        logger.debug(getName() + " plugin start executing...");
        // The parent S3Plugin supplies both the connection and the bucket; when none is running,
        // every attribute is skipped and the empty list is returned.
        S3Plugin parentPlugin = scraper.getRunningProcessorOfType(S3Plugin.class);
        ListVariable result = new ListVariable();
        if (parentPlugin != null) {
            // Without a pattern attribute, ".*" keeps every key.
            String namePattern = CommonUtil.nvl(evaluateAttribute(PATTERN_ATTRIBUTE, scraper), ".*");
            Pattern pattern = Pattern.compile(namePattern);

            String prefix = CommonUtil.nvl(evaluateAttribute(PREFIX_ATTRIBUTE, scraper), StringUtils.EMPTY);

            // Listing is recursive when the attribute is absent.
            boolean isRecursive = CommonUtil.getBooleanValue(evaluateAttribute(IS_RECURSIVE_ATTRIBUTE, scraper), true);

            String minDateValue = CommonUtil.nvl(evaluateAttribute(MINDATE_ATTRIBUTE, scraper), StringUtils.EMPTY);
            String maxDateValue = CommonUtil.nvl(evaluateAttribute(MAXDATE_ATTRIBUTE, scraper), StringUtils.EMPTY);

            Date minDate = null;
            Date maxDate = null;
            // Both bounds share one try, so an unparsable min-date skips parsing max-date and
            // leaves both null; the listing then runs with no date filter instead of failing.
            try {
                if (StringUtils.isNotBlank(minDateValue)) {
                    minDate = new SimpleDateFormat(DATE_FORMAT).parse(minDateValue);
                }
                if (StringUtils.isNotBlank(maxDateValue)) {
                    maxDate = new SimpleDateFormat(DATE_FORMAT).parse(maxDateValue);
                }
            } catch (ParseException e) {
                logger.error("Can not parse date. Ignoring...", e);
            }


            AmazonS3 connection = parentPlugin.getConnection(scraper);
            logger.trace("Listing files from {}/{}", parentPlugin.getBucket(), pattern);
            logger.trace("Filtering by dates from {} to {}, with value: {} - {}", minDateValue, maxDateValue, minDate, maxDate);

            List<S3ObjectSummary> objectSummaries = listFilesByPrefix(connection, parentPlugin.getBucket(), prefix, isRecursive);
            objectSummaries.sort(S3_OBJECT_SUMMARY_COMPARATOR);

            Date finalMinDate = minDate;
            Date finalMaxDate = maxDate;

            // Both bounds are exclusive, so an object modified exactly at min-date or max-date is
            // dropped. asPredicate uses find, so the pattern only has to match part of the key:
            // "log" keeps both "a/log/x.gz" and "a/catalog.txt".
            objectSummaries.stream()
                    .filter(item ->
                            (finalMinDate == null || item.getLastModified().after(finalMinDate)) &&
                            (finalMaxDate == null || item.getLastModified().before(finalMaxDate)))
                    .map(S3ObjectSummary::getKey)
                    .filter(pattern.asPredicate())
                    .forEach(filename -> result.addVariable(new NodeVariable(filename)));
        }

        return result;
    }


    /**
     * Example: with keys a/x and a/b/y and prefix "a/", the "/" delimiter returns a/x as a summary
     * and "a/b/" as a common prefix, and recursion on "a/b/" then adds a/b/y. With recursive false
     * only a/x comes back. An empty prefix starts at the bucket root.
     */
    private List<S3ObjectSummary> listFilesByPrefix(AmazonS3 client, String bucket, String prefix, boolean recursive) {
        ListObjectsRequest listObjectRequest = new ListObjectsRequest()
                .withBucketName(bucket)
                .withPrefix(prefix)
                .withDelimiter("/");

        ObjectListing objectListing = client.listObjects(listObjectRequest);
        List<S3ObjectSummary> objectSummaries = new ArrayList<>(objectListing.getObjectSummaries());
        // common prefixes are collected from every page, not only the last one
        List<String> commonPrefixes = new ArrayList<>(objectListing.getCommonPrefixes());
        // Each listNextBatchOfObjects call continues from the previous listing, and both lists
        // grow until S3 reports no further page.
        while (objectListing.isTruncated()) {
            objectListing = client.listNextBatchOfObjects(objectListing);
            objectSummaries.addAll(objectListing.getObjectSummaries());
            commonPrefixes.addAll(objectListing.getCommonPrefixes());
        }
        if (recursive) {
            commonPrefixes.forEach(commonPrefix -> objectSummaries.addAll(listFilesByPrefix(client, bucket, commonPrefix, true)));
        }
        return objectSummaries;
    }
}
