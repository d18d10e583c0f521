/*
 * Lists object keys in the bucket of the enclosing running S3Plugin, optionally limited to a key
 * prefix. It keeps keys that fully match a regex and whose last-modified time lies strictly
 * between optional min and max dates. The listing is read page by page by advancing the request
 * marker until a page is not truncated. Without a running S3Plugin, the result is an empty list.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.s3;

import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.ListObjectsRequest;
import com.amazonaws.services.s3.model.ObjectListing;
import com.amazonaws.services.s3.model.S3ObjectSummary;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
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

public class S3ListPlugin extends DorsaTixPlugin {
	private static final Logger logger = LoggerFactory.getLogger(S3ListPlugin.class);
	private static final String PATTERN_ATTRIBUTE = "pattern";
	private static final String PREFIX_ATTRIBUTE = "prefix";
	private static final String MINDATE_ATTRIBUTE = "min-date";
	private static final String MAXDATE_ATTRIBUTE = "max-date";
	
	/**
	 * The format is day/month/year, a 12-hour clock with an AM/PM marker, and a time zone. It is
	 * parsed with the default locale.
	 */
	public static final String DATE_FORMAT = "dd/MM/yyyy hh:mm:ss aaa z";

	public S3ListPlugin() {
	}

	public String[] getValidAttributes() {
		return new String[] { PATTERN_ATTRIBUTE, PREFIX_ATTRIBUTE, MINDATE_ATTRIBUTE, MAXDATE_ATTRIBUTE };
	}

	public String[] getRequiredAttributes() {
		return new String[] {};
	}

	public String getName() {
		return "s3-list";
	}

	public Variable executePlugin(Scraper scraper, ScraperContext context) {
    	logger.debug(getName() + " plugin start executing...");

		S3Plugin parentPlugin = scraper.getRunningProcessorOfType(S3Plugin.class);
		
		ListVariable result = new ListVariable();

		if (parentPlugin != null) {
			// matches() must cover the whole key, so "reports/.*" selects keys under reports/
			// while "reports" matches only that exact key. The default ".*" keeps every key.
			String namePattern = CommonUtil.nvl(evaluateAttribute(PATTERN_ATTRIBUTE, scraper), ".*");
			Pattern pattern = Pattern.compile(namePattern);

			String prefix = CommonUtil.nvl(evaluateAttribute(PREFIX_ATTRIBUTE, scraper), "");

			String minDateValue = CommonUtil.nvl(evaluateAttribute(MINDATE_ATTRIBUTE, scraper), "");
			String maxDateValue = CommonUtil.nvl(evaluateAttribute(MAXDATE_ATTRIBUTE, scraper), "");
			
			Date minDate = null;
			Date maxDate = null;

			// A parse failure is logged and leaves that bound null, which disables it. Both parses
			// share this try, so a bad min-date also leaves max-date unset.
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
			logger.trace("Filtering by dates from {} to {}", minDateValue, maxDateValue);
			
			ListObjectsRequest listObjectsRequest = new ListObjectsRequest();
			listObjectsRequest.withBucketName(parentPlugin.getBucket());
			// Asks for as many keys as possible per page; the service may still return partial
			// pages, which the loop follows.
			listObjectsRequest.withMaxKeys(Integer.MAX_VALUE);
			if (StringUtils.isNotBlank(prefix)) {
				listObjectsRequest.withPrefix(prefix);
			}
			ObjectListing objectListing = null;

			do {
				objectListing = connection.listObjects(listObjectsRequest);
				// A null listing ends the loop with whatever was collected so far.
				if (objectListing == null) break;
				
				for (S3ObjectSummary objectSummary : objectListing.getObjectSummaries()) {
					String key = objectSummary.getKey();
					Date lastModified = objectSummary.getLastModified();
					// after() and before() are strict, so an object modified exactly at a bound is
					// excluded.
					if (pattern.matcher(key).matches() && 
						(minDate == null || lastModified.after(minDate)) &&
						(maxDate == null || lastModified.before(maxDate))) {
						result.addVariable(new NodeVariable(key));
					}
				}
				// The next request starts from this page's next marker; the loop repeats while the
				// page reports more results.
				listObjectsRequest.setMarker(objectListing.getNextMarker());
			} while (objectListing.isTruncated());
		}

		return result;
	}
}
