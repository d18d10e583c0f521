/*
 * Holds one written object's key and URLs, along with the transfer handle that S3Plugin awaits
 * after its body.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.s3;

import com.amazonaws.services.s3.transfer.Upload;

/**
 * One object written by s3-put: its key, its URLs and the upload still in flight.
 */
public class S3ResultItem {
	private String signedUrl;
	private String directUrl;
	private String filename;
	/**
	 * Marked transient, so Java serialization and Gson skip the upload handle and write only the
	 * strings.
	 */
	private transient Upload upload;

	public String getSignedUrl() {
		return signedUrl;
	}

	public void setSignedUrl(String signedUrl) {
		this.signedUrl = signedUrl;
	}

	public String getDirectUrl() {
		return directUrl;
	}

	public void setDirectUrl(String directUrl) {
		this.directUrl = directUrl;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public Upload getUpload() {
		return upload;
	}

	public void setUpload(Upload upload) {
		this.upload = upload;
	}

	@Override
	public String toString() {
		// Prefers the signed URL, then the direct one; when neither is set it returns null.
		return signedUrl != null ? signedUrl : directUrl;
	}
}
