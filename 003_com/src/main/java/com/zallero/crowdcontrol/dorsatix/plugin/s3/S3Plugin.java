/*
 * Runs its body with a bucket name, a lazily opened S3 client and a transfer manager, which nested
 * elements reach through the getters. After the body it waits for every upload recorded in the
 * result list. It then shuts the transfer manager and the client down, whatever the outcome. The
 * client is made on the first getConnection call, so credentials are resolved only when a nested
 * element needs them.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.s3;

import com.amazonaws.AmazonClientException;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.transfer.TransferManager;
import com.amazonaws.services.s3.transfer.TransferManagerBuilder;
import com.dorsadex.utils.client.AmazonUtils;
import com.dorsadex.utils.client.S3ContextKeyDTO;
import com.zallero.crowdcontrol.dorsatix.util.DorsaTixUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.dorsatix.exception.PluginException;
import org.dorsatix.runtime.Scraper;
import org.dorsatix.runtime.ScraperContext;
import org.dorsatix.runtime.processors.DorsaTixPlugin;
import org.dorsatix.runtime.variables.Variable;

/**
 * Plugin "s3": opens a connection to one bucket for the s3-put and s3-list elements in its body.
 * The account is the entry named by "key" in the context's s3KeyMap, or else the task's own
 * s3AccessKey/s3SecretKey at s3EndpointUrl. Uploads started in the body are awaited before it ends.
 */
public class S3Plugin extends DorsaTixPlugin {
	private static final Logger logger = LoggerFactory.getLogger(S3Plugin.class);

	private static final String BUCKET = "bucket";
	private static final String KEY = "key";

	/**
	 * Set at the start of executePlugin, so nested elements that read getBucket see the evaluated
	 * name.
	 */
	private String bucket;
	private AmazonS3 connection;
	private TransferManager transferManager;
	/**
	 * Filled through getResultList while the body runs; items that have an upload are awaited in
	 * list order afterwards.
	 */
	private final List<S3ResultItem> resultList = new ArrayList<>();

	public String getName() {
		return "s3";
	}

	public String[] getValidAttributes() {
		return new String[] { BUCKET, KEY };
	}

	public String[] getRequiredAttributes() {
		return new String[] { BUCKET };
	}

	public Class<?>[] getDependantProcessors() {
		return new Class<?>[] { S3PutPlugin.class, S3ListPlugin.class };
	}

	public Variable executePlugin(Scraper scraper, ScraperContext context) {
		bucket = evaluateAttribute(BUCKET, scraper);
		if (StringUtils.isBlank(bucket)) {
			throw new PluginException("Please provide value for attribute '" + BUCKET + "'");
		}
		try {
			Variable body = executeBody(scraper, context);
			// Uploads run in the background while the body continues. Waiting here turns a failed
			// transfer into an AmazonClientException, which is reported below.
			for (S3ResultItem item : resultList) {
				if (item.getUpload() != null) {
					item.getUpload().waitForCompletion();
				}
			}
			return body;
		} catch (InterruptedException e) {
			// Restores the interrupt flag that catching InterruptedException cleared, so callers
			// can still see it.
			Thread.currentThread().interrupt();
			throw new PluginException("Upload to bucket " + bucket + " was interrupted", e);
		} catch (AmazonClientException e) {
			throw new PluginException("Upload to bucket " + bucket + " failed: " + e.getMessage(), e);
		} finally {
			// shutdownNow(false) stops the transfers but leaves the S3 client running, so the
			// client is shut down separately just after.
			if (transferManager != null) {
				transferManager.shutdownNow(false);
			}
			if (connection != null) {
				connection.shutdown();
			}
		}
	}

	public String getBucket() {
		return bucket;
	}

	/**
	 * Synchronized so parallel nested elements build only one client; later calls return that
	 * client without evaluating key again.
	 */
	public synchronized AmazonS3 getConnection(Scraper scraper) {
		if (connection == null) {
			ScraperContext context = scraper.getContext();
			S3ContextKeyDTO keys = null;
			String keyName = evaluateAttribute(KEY, scraper);
			// A named key must exist in s3KeyMap; a missing map and a missing entry give the same
			// error.
			if (StringUtils.isNotBlank(keyName)) {
				Map<String, S3ContextKeyDTO> keyMap = DorsaTixUtil.getTypedPropertyValue(context, "s3KeyMap");
				keys = keyMap == null ? null : keyMap.get(keyName);
				if (keys == null) {
					throw new PluginException("No S3 key '" + keyName + "' is configured");
				}
			} else {
				// Without key, the account comes from the task's own context properties, any of
				// which may be null.
				keys = new S3ContextKeyDTO();
				keys.setPublicKey(DorsaTixUtil.getPropertyValue(context, "s3AccessKey"));
				keys.setPrivateKey(DorsaTixUtil.getPropertyValue(context, "s3SecretKey"));
				keys.setEndpointURL(DorsaTixUtil.getPropertyValue(context, "s3EndpointUrl"));
			}
			logger.debug("Connecting to S3 bucket {} at {}", bucket, keys.getEndpointURL());
			// The optional signer type property is passed on to the client factory.
			connection = AmazonUtils.createS3Client(keys, DorsaTixUtil.getPropertyValue(context, "s3SignerType"));
		}
		return connection;
	}

	/**
	 * Made on first use, over the connection (which s3-put opens first).
	 */
	public synchronized TransferManager getTransferManager() {
		if (transferManager == null) {
			// The manager wraps whatever client the connection field holds at this moment, and
			// both are shut down in executePlugin's finally.
			transferManager = TransferManagerBuilder.standard().withS3Client(connection).build();
		}
		return transferManager;
	}

	public List<S3ResultItem> getResultList() {
		return resultList;
	}
}
