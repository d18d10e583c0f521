/*
 * Reads and writes FieldInfo trees as JSON. Reading goes through FIELD_INFO_GSON, whose custom
 * deserializer rebuilds each FieldInfo with its Builder and recurses into children. Writing uses
 * the shared GsonUtils.GSON. The DEFAULT constants hold the serialized form of one field with code
 * "default", alone or in a one-element collection.
 */
package com.dorsadex.vds.nlp.uima.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.dorsadex.nlp.uima.util.GsonUtils;
import com.dorsadex.vds.sdk.api.nlp.configuration.FieldInfo;
import com.dorsadex.vds.sdk.api.nlp.configuration.FieldType;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;

public class FieldInfoJsonUtils {

	/**
	 * The adapter is registered for FieldInfo, so it handles list elements under FIELD_LIST_TYPE
	 * as well as nested children.
	 */
	public static final Gson FIELD_INFO_GSON = new GsonBuilder().registerTypeAdapter(FieldInfo.class, createFieldInfoDeserializer())
			.create();
	public static final Type FIELD_TYPE = new TypeToken<FieldInfo>() {
	}.getType();
	public static final Type FIELD_LIST_TYPE = new TypeToken<List<FieldInfo>>() {
	}.getType();
	public static final String DEFAULT_FIELD_INFO_JSON = GsonUtils.GSON.toJson(new FieldInfo.Builder("default").build());
	public static final String DEFAULT_FIELD_INFO_LIST_JSON = GsonUtils.GSON
			.toJson(Collections.singleton(new FieldInfo.Builder("default").build()));

	private FieldInfoJsonUtils() {
	}

	public static List<FieldInfo> fromJson(String json) {
		return FIELD_INFO_GSON.fromJson(json, FIELD_LIST_TYPE);
	}

	public static FieldInfo fromJsonToFieldInfo(String json) {
		return FIELD_INFO_GSON.fromJson(json, FIELD_TYPE);
	}

	public static String toJson(List<FieldInfo> fieldInfos) {
		return GsonUtils.GSON.toJson(fieldInfos);
	}

	public static String wrapFieldInfo(FieldInfo fieldInfo) {
		// Wraps the field as the only child of a required, single-valued INFO_EXTRACTION root,
		// whose code is the enum name, and serializes it as a one-element list.
		FieldInfo informationExtractionField = new FieldInfo.Builder(FieldType.INFO_EXTRACTION.name()).type(FieldType.INFO_EXTRACTION)
				.required(true).multiValue(false).child(fieldInfo).build();
		return GsonUtils.GSON.toJson(Collections.singletonList(informationExtractionField));
	}

	private static JsonDeserializer<FieldInfo> createFieldInfoDeserializer() {
		return (json, type, context) -> {
			JsonObject jsonObject = json.getAsJsonObject();
			// The keys code, multiValue, required and children must be present. A missing key
			// makes get return null, and the following getAs call throws NullPointerException.
			FieldInfo.Builder builder = new FieldInfo.Builder(jsonObject.get("code").getAsString())
					.multiValue(jsonObject.get("multiValue").getAsBoolean()).required(jsonObject.get("required").getAsBoolean());
			// type is optional: an absent key deserializes to null, and the builder's default type
			// is kept.
			FieldType fieldType = context.deserialize(jsonObject.get("type"), FieldType.class);
			if (fieldType != null) {
				builder.type(fieldType);
			}

			for (JsonElement childrenElement : jsonObject.get("children").getAsJsonArray()) {
				// Deserializing a child with the same FieldInfo type re-enters this deserializer,
				// so nesting of any depth is handled recursively.
				FieldInfo child = context.deserialize(childrenElement, type);
				builder.child(child);
			}

			// Properties are read into a raw Map and applied only when present and non-empty.
			Map<String, String> properties = context.deserialize(jsonObject.get("properties"), Map.class);
			if (MapUtils.isNotEmpty(properties)) {
				builder.properties(properties);
			}

			return builder.build();
		};
	}
}
