/*
 * Represents a dataset record as a Gson-mapped bean: an id, creation and update timestamps, a
 * DatasetMetadata object, a version name and an ordered chain of Version1 entries. Unlike the
 * other list fields in this package, versionChain starts as an empty ArrayList, so
 * addVersionChainItem can append without a null check. Callers set values through fluent methods
 * that return this or through setters, with no validation or copying. equals, hashCode and
 * toString cover the six data fields and leave out the transient JsonElement.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import javax.annotation.Nullable;

/**
 * A collection of observations and associated metadata. The list observations can be empty, which allows the creation of dataset metadata only.
 */
@ApiModel(description = "A collection of observations and associated metadata. The list observations can be empty, which allows the creation of dataset metadata only.")

public class Dataset implements JsonElementAware {

    /**
     * Transient, so Gson neither writes nor reads it, and equals, hashCode and toString ignore it.
     */
    private transient JsonElement jsonElement;

    @Override
    public JsonElement getJsonElement() {
        return this.jsonElement;
    }

    @Override
    public void setJsonElement(JsonElement e) {
        this.jsonElement = e;
    }


    public static final String SERIALIZED_NAME_CREATED_AT = "createdAt";
    @SerializedName(SERIALIZED_NAME_CREATED_AT)
    private OffsetDateTime createdAt;

    public static final String SERIALIZED_NAME_ID = "id";
    @SerializedName(SERIALIZED_NAME_ID)
    private UUID id;

    public static final String SERIALIZED_NAME_METADATA = "metadata";
    @SerializedName(SERIALIZED_NAME_METADATA)
    private DatasetMetadata metadata;

    public static final String SERIALIZED_NAME_UPDATED_AT = "updatedAt";
    @SerializedName(SERIALIZED_NAME_UPDATED_AT)
    private OffsetDateTime updatedAt;

    public static final String SERIALIZED_NAME_VERSION_CHAIN = "versionChain";
    /**
     * Starts empty rather than null, but a setter or the fluent method can still replace it with
     * null.
     */
    @SerializedName(SERIALIZED_NAME_VERSION_CHAIN)
    private List<Version1> versionChain = new ArrayList<>();

    public static final String SERIALIZED_NAME_VERSION_NAME = "versionName";
    @SerializedName(SERIALIZED_NAME_VERSION_NAME)
    private String versionName;


    public Dataset createdAt(OffsetDateTime createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    /**
     * The timestamp for when this dataset was created.
     *
     * @return createdAt
     */
    @Nullable
    @ApiModelProperty(example = "2016-08-29T09:12:33.001Z", value = "The timestamp for when this dataset was created.")

    public OffsetDateTime getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(OffsetDateTime createdAt) {
        this.createdAt = createdAt;
    }


    public Dataset id(UUID id) {
        this.id = id;
        return this;
    }

    /**
     * A standard representation of how assets such as datasets, ML models, experiments, etc. are identified.
     *
     * @return id
     */
    @Nullable
    @ApiModelProperty(value = "A standard representation of how assets such as datasets, ML models, experiments, etc. are identified.")

    public UUID getId() {
        return id;
    }

    public void setId(UUID id) {
        this.id = id;
    }


    /**
     * The swagger annotation marks metadata as required, yet this class stores whatever it is
     * given, including null.
     */
    public Dataset metadata(DatasetMetadata metadata) {
        this.metadata = metadata;
        return this;
    }

    /**
     * Get metadata
     *
     * @return metadata
     */
    @ApiModelProperty(required = true, value = "")

    public DatasetMetadata getMetadata() {
        return metadata;
    }

    public void setMetadata(DatasetMetadata metadata) {
        this.metadata = metadata;
    }


    public Dataset updatedAt(OffsetDateTime updatedAt) {
        this.updatedAt = updatedAt;
        return this;
    }

    /**
     * The timestamp for when this dataset was updated.
     *
     * @return updatedAt
     */
    @Nullable
    @ApiModelProperty(example = "2016-08-29T09:12:33.001Z", value = "The timestamp for when this dataset was updated.")

    public OffsetDateTime getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(OffsetDateTime updatedAt) {
        this.updatedAt = updatedAt;
    }


    /**
     * Stores the caller's list itself, so the caller's later edits show up here.
     */
    public Dataset versionChain(List<Version1> versionChain) {
        this.versionChain = versionChain;
        return this;
    }

    /**
     * Appends to the end with no null guard, so it throws NullPointerException if versionChain was
     * set to null; going by the ordering described below, where index 0 is the newest, an appended
     * item counts as the oldest, so adding v1 to [v3, v2] gives [v3, v2, v1].
     */
    public Dataset addVersionChainItem(Version1 versionChainItem) {
        this.versionChain.add(versionChainItem);
        return this;
    }

    /**
     * An ordered list of Versions of this dataset. The 0th element of this list is the most recent, the 1st element the second-most recent, and so on.
     *
     * @return versionChain
     */
    @ApiModelProperty(required = true, value = "An ordered list of Versions of this dataset. The 0th element of this list is the most recent, the 1st element the second-most recent, and so on.")

    public List<Version1> getVersionChain() {
        // Returns the live list, so changes made through it alter this dataset directly.
        return versionChain;
    }

    public void setVersionChain(List<Version1> versionChain) {
        this.versionChain = versionChain;
    }


    public Dataset versionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    /**
     * Dataset version name.
     *
     * @return versionName
     */
    @Nullable
    @ApiModelProperty(value = "Dataset version name.")

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Dataset dataset = (Dataset) o;
        // OffsetDateTime equality needs the same local time and the same offset, so 09:12:33Z and
        // 11:12:33+02:00 are the same instant yet make two datasets unequal; versionChain compares
        // in order.
        return Objects.equals(this.createdAt, dataset.createdAt) &&
            Objects.equals(this.id, dataset.id) &&
            Objects.equals(this.metadata, dataset.metadata) &&
            Objects.equals(this.updatedAt, dataset.updatedAt) &&
            Objects.equals(this.versionChain, dataset.versionChain) &&
            Objects.equals(this.versionName, dataset.versionName);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, keeping the two consistent.
        return Objects.hash(createdAt, id, metadata, updatedAt, versionChain, versionName);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Dataset {\n");
        sb.append("    createdAt: ").append(toIndentedString(createdAt)).append("\n");
        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    metadata: ").append(toIndentedString(metadata)).append("\n");
        sb.append("    updatedAt: ").append(toIndentedString(updatedAt)).append("\n");
        sb.append("    versionChain: ").append(toIndentedString(versionChain)).append("\n");
        sb.append("    versionName: ").append(toIndentedString(versionName)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Indents every line after the first by four spaces, so nested objects such as metadata
        // print aligned under their field name.
        return o.toString().replace("\n", "\n    ");
    }

}
