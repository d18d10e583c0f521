/*
 * Supplies a replacement configuration payload JSON for a ZipBundle, taken from a string, a file
 * or a Gson-serialised object. Each source is a stream operator that ignores its input and opens
 * the new content. Any queued string transformations are applied in order by reading that stream
 * as UTF-8 text, transforming it, and streaming it back. applyTo chooses the plain or the
 * transforming operator when it is called, so transformations must be added before applyTo.
 */
package com.dorsadex.spoke.mock;

import static org.apiguardian.api.API.Status.INTERNAL;
import static org.apiguardian.api.API.Status.STABLE;

import com.google.gson.Gson;
import com.jayway.jsonpath.DocumentContext;
import com.jayway.jsonpath.JsonPath;
import com.dorsadex.spoke.bundle.AssetBundleModifications;
import com.dorsadex.spoke.zip.ZipBundle;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.input.ReaderInputStream;
import org.apiguardian.api.API;

@API(status = STABLE, since = "2.0.4")
public class ConfigurationPayload implements AssetBundleModifications {

	final UnaryOperator<InputStream> streamTransformer;
	final UnaryOperator<InputStream> streamAsStringTransformer;
	final List<UnaryOperator<String>> stringTransformations = new ArrayList<>();
	
	@API(status = STABLE, since = "2.0.4")
	public static ConfigurationPayload fromString(String settingsReplacementJson) {
		// The incoming stream is ignored, and each call yields a fresh stream over the same JSON
		// text.
		return new ConfigurationPayload(input -> new ByteArrayInputStream(settingsReplacementJson.getBytes()));
	}

	@API(status = STABLE, since = "2.0.4")
	public static ConfigurationPayload fromFile(File settingsReplacementFile) {
		return new ConfigurationPayload(input -> {
			try {
				// A new FileInputStream is opened on every apply, so a missing file fails only at
				// that point, as an IllegalArgumentException.
				return new FileInputStream(settingsReplacementFile);
			} catch (FileNotFoundException e) {
			    throw new IllegalArgumentException("Cannot read settings file " + settingsReplacementFile, e);
			}
		});
	}

	@API(status = STABLE, since = "2.0.4")
	public static ConfigurationPayload fromObject(Object settingsReplacementObject) {
		var gson = new Gson();
		return fromString(gson.toJson(settingsReplacementObject));
	}

	@API(status = INTERNAL, since = "2.0.4")
	public ConfigurationPayload(UnaryOperator<InputStream> streamTransformer) {
		this.streamTransformer = streamTransformer;
		// This lambda reads streamTransformer and stringTransformations when it runs, so
		// transformations added after construction still take effect.
		this.streamAsStringTransformer = input -> {
			var newInput = this.streamTransformer.apply(input);
			var stringWriter = new StringWriter();
			try {
				IOUtils.copy(newInput, stringWriter, StandardCharsets.UTF_8);
				var stringContent = stringWriter.toString();
				return new ReaderInputStream(
						new StringReader(applyStringTransformations(stringContent)),
						StandardCharsets.UTF_8);
			} catch (IOException e) {
				throw new IllegalStateException("Unable to read configuration payload", e);
			}
		};
	}

	@Override
	public void applyTo(ZipBundle zipBundle) {
		// With no transformations the source stream passes through untouched and skips the round
		// trip through a string.
		zipBundle.replaceConfigurationPayloadJson(stringTransformations.isEmpty() ? streamTransformer: streamAsStringTransformer);
	}
	
	@API(status = INTERNAL, since = "2.0.4")
	public ConfigurationPayload transformStringContent(UnaryOperator<String> transformation) {
		stringTransformations.add(transformation);
		return this;
	}

	@API(status = INTERNAL, since = "2.0.4")
	public ConfigurationPayload transformJson(Consumer<DocumentContext> jsonPathTransformation) {
		// Each JSON step parses the text, lets the consumer edit the DocumentContext in place, and
		// serialises it again, so JSON steps and plain string steps can be mixed in any order.
		stringTransformations.add(s -> {
			var documentContext = JsonPath.parse(s);
			jsonPathTransformation.accept(documentContext);
			return documentContext.jsonString();
		});
		return this;
	}
	
	private String applyStringTransformations(String input) {
		var result = input;
		// Each transformation sees the previous one's output, and with none queued the input comes
		// back unchanged.
		for (var transformation: stringTransformations) {
			result = transformation.apply(result);
		}
		return result;
	}

}
