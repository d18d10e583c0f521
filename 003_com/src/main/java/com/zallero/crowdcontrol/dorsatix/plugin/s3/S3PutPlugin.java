/*
 * Uploads the binary output of the plugin body to S3 under a path in the bucket of the enclosing
 * running S3Plugin, using that plugin's connection and TransferManager. Attributes control the
 * canned ACL (default PublicRead), content-type and content-disposition metadata, an optional
 * presigned-URL lifetime and an optional customer-provided encryption key. The upload is handed to
 * the TransferManager, and its Upload handle is stored on a result item. That item is both
 * returned inside a ListVariable and appended to the parent plugin's result list.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.s3;

import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.model.SSECustomerKey;
import com.amazonaws.services.s3.transfer.TransferManager;
import com.amazonaws.services.s3.transfer.Upload;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.util.Date;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.dorsatix.exception.PluginException;
import org.dorsatix.runtime.Scraper;
import org.dorsatix.runtime.ScraperContext;
import org.dorsatix.runtime.processors.DorsaTixPlugin;
import org.dorsatix.runtime.variables.ListVariable;
import org.dorsatix.runtime.variables.NodeVariable;
import org.dorsatix.runtime.variables.Variable;
import org.dorsatix.utils.CommonUtil;

public class S3PutPlugin extends DorsaTixPlugin {
	private static final Logger logger = LoggerFactory.getLogger(S3PutPlugin.class);

	private static final String ACL = "acl";
	/**
	 * Filled in the static block with the enum constant names in values() order.
	 * getAttributeValueSuggestions offers them for the "acl" attribute.
	 */
	private static final String[] ACL_SUGGESTIONS = new String[CannedAccessControlList.values().length];

	protected static final String PATH = "path";

	protected static final String CONTENT_TYPE = "content-type";
	protected static final String CONTENT_DISPOSITION = "content-disposition";

	protected static final String EXPIRES_IN = "expires-in-seconds";

	protected static final String ENCRYPTION_KEY = "encryption-key";

	static {
		for (int i = 0; i < ACL_SUGGESTIONS.length; i++) {
			ACL_SUGGESTIONS[i] = CannedAccessControlList.values()[i].name();
		}
	}

	public S3PutPlugin() {
	}

	public String[] getValidAttributes() {
		return new String[] { ACL, PATH, CONTENT_TYPE, CONTENT_DISPOSITION, EXPIRES_IN, ENCRYPTION_KEY };
	}

	public String[] getRequiredAttributes() {
		return new String[] { PATH };
	}

	public String getName() {
		return "s3-put";
	}

	public String[] getAttributeValueSuggestions(String attributeName) {
		if (ACL.equals(attributeName)) {
			return ACL_SUGGESTIONS;
		} else {
			// Only "acl" has suggestions; every other attribute gets null.
			return null;
		}
	}

	public Variable executePlugin(Scraper scraper, ScraperContext context) {
		logger.trace("S3 put execution started...");

		// Bucket, connection, transfer manager and the shared result list all come from this
		// enclosing S3Plugin.
		S3Plugin parentPlugin = scraper.getRunningProcessorOfType(S3Plugin.class);
		
		// The attribute must be an enum constant name such as "PublicRead" or "Private"; an
		// unknown name makes valueOf throw IllegalArgumentException. A null attribute falls back
		// to PublicRead.
		CannedAccessControlList acl = CannedAccessControlList.valueOf(CommonUtil.nvl(evaluateAttribute(ACL, scraper), CannedAccessControlList.PublicRead.name()));
		String contentType = evaluateAttribute(CONTENT_TYPE, scraper);
		String contentDisposition = evaluateAttribute(CONTENT_DISPOSITION, scraper);
		// The default of 0 means no presigned URL is generated.
		Integer expiresIn = evaluateAttributeAsInteger(EXPIRES_IN, 0, scraper);
		String path = CommonUtil.nvl(evaluateAttribute(PATH, scraper), "");
		
		// Validation happens before the body is executed or anything is sent.
		S3FilepathValidator.validate(path);
		
		Object[] logParams = {path, contentType, contentDisposition, acl.toString(), expiresIn.toString()};
		logger.trace("Path {}, Content Type {}, Content Disposition {}, ACL {}, Expires In {}", logParams);
		
		String bucket = parentPlugin.getBucket();
		// The body's toBinary() bytes become the uploaded content, wrapped in an in-memory stream.
		Variable bodyVariable = this.executeBody(scraper, context);
		AmazonS3 amazonS3 = parentPlugin.getConnection(scraper);
		TransferManager transferManager = parentPlugin.getTransferManager();
		
		ListVariable result = new ListVariable();

		PutObjectRequest putObjectRequest = new PutObjectRequest(bucket, path, new ByteArrayInputStream(bodyVariable.toBinary()), createMetadata(contentType, contentDisposition));
		putObjectRequest.setCannedAcl(acl);

		addEncryptionIfRequired(scraper, putObjectRequest);
		// TransferManager.upload returns immediately with a handle, so the transfer may still be
		// running when this plugin returns. The handle lets later code wait on or inspect it.
		Upload upload = transferManager.upload(putObjectRequest);

		// URLs are built from bucket and path alone and do not depend on the upload having
		// finished.
		S3ResultItem resultItem = createResultItem(amazonS3, bucket, path, expiresIn);
		resultItem.setUpload(upload);
		
		result.addVariable(new NodeVariable(resultItem));
		parentPlugin.getResultList().add(resultItem);

		logger.trace("S3 put execution complete...");
		
		return result;
	}

	/**
	 * When S3EncryptionUtils yields no key, the request is sent without server-side customer-key
	 * encryption.
	 */
	private void addEncryptionIfRequired(Scraper scraper, final PutObjectRequest request) {
		String encryptionKeyValue = evaluateAttribute(ENCRYPTION_KEY, scraper);
		Optional<String> encryptionKey = S3EncryptionUtils.getValidEncryptionKeyFromOptionalAttribute(ENCRYPTION_KEY, encryptionKeyValue);
		encryptionKey.ifPresent( k -> {
			request.withSSECustomerKey(new SSECustomerKey(k));
		});
	}

	/**
	 * Null or empty values leave the corresponding header unset.
	 */
	private ObjectMetadata createMetadata(String contentType, String disposition) {
		ObjectMetadata metadata = new ObjectMetadata();
		if (StringUtils.isNotEmpty(contentType)) {
			metadata.setContentType(contentType);
		}
		if (StringUtils.isNotEmpty(disposition)) {
			metadata.setContentDisposition(disposition);
		}
		return metadata;
	}

	private S3ResultItem createResultItem(AmazonS3 amazonS3, String bucket, String path, Integer expiresIn) {
		S3ResultItem resultItem = new S3ResultItem();
		// For example, expiresIn 3600 yields a URL signed to expire one hour after this call. Zero
		// or negative values produce no signed URL.
		if (expiresIn > 0) {
			URL url = amazonS3.generatePresignedUrl(bucket, path, getExpirationTime(expiresIn));
			resultItem.setSignedUrl(url.toString());
		}
		// The direct URL and filename are always set. This cast requires the parent connection to
		// be an AmazonS3Client.
		resultItem.setDirectUrl(((AmazonS3Client) amazonS3).getResourceUrl(bucket, path));
		resultItem.setFilename(path);
		return resultItem;
	}

	private Date getExpirationTime(Integer expiresIn) {
		if (expiresIn == null) {
			throw new PluginException("Expires in can not be null.");
		}
		// Expiry is measured from the current time when the URL is generated.
		return DateUtils.addSeconds(new Date(), expiresIn);
	}
}
