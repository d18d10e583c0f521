/*
 * Holds the metadata of a bundle import as a Gson-mapped data object. Each private field is bound
 * by @SerializedName to the JSON key in the public SERIALIZED_NAME_ constant above it, so the wire
 * name comes from that constant and not from the Java field name. Values are assigned either
 * through fluent methods, which set a field and return this so calls can be chained, or through
 * plain void setters. No constructor is declared, so every field starts as null until one of these
 * methods is called or Gson fills it. equals, hashCode and toString all work over the same sixteen
 * JSON fields and leave out the transient jsonElement, which is reached only through the
 * JsonElementAware accessors.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class BundleImportMetadataDto   implements JsonElementAware {
  /**
   * The constants are public so other code can name the JSON keys without repeating string
   * literals. Changing a constant's value changes the key Gson reads and writes, while renaming
   * only the field leaves the wire format as it is.
   */
  public static final String SERIALIZED_NAME_AUTHOR = "author";
  @SerializedName(SERIALIZED_NAME_AUTHOR)
  private String author;

  public static final String SERIALIZED_NAME_DATA_MODEL_VERSION = "dataModelVersion";
  @SerializedName(SERIALIZED_NAME_DATA_MODEL_VERSION)
  private String dataModelVersion;

  public static final String SERIALIZED_NAME_DESCRIPTION = "description";
  @SerializedName(SERIALIZED_NAME_DESCRIPTION)
  private String description;

  public static final String SERIALIZED_NAME_INSTANCE = "instance";
  @SerializedName(SERIALIZED_NAME_INSTANCE)
  private String instance;

  public static final String SERIALIZED_NAME_MULTI_CONFIGURATION = "multiConfiguration";
  /**
   * Boxed Boolean rather than boolean, so a key absent from the JSON leaves the field null instead
   * of false, and the three states true, false and unset stay distinct.
   */
  @SerializedName(SERIALIZED_NAME_MULTI_CONFIGURATION)
  private Boolean multiConfiguration;

  public static final String SERIALIZED_NAME_NAME = "name";
  @SerializedName(SERIALIZED_NAME_NAME)
  private String name;

  public static final String SERIALIZED_NAME_NON_VERSIONED_DATA_STORE_NAME_PATTERN = "nonVersionedDataStoreNamePattern";
  @SerializedName(SERIALIZED_NAME_NON_VERSIONED_DATA_STORE_NAME_PATTERN)
  private String nonVersionedDataStoreNamePattern;

  public static final String SERIALIZED_NAME_PACKAGE_DATE = "packageDate";
  /**
   * Boxed Long for the same reason: an absent value is null, not 0, and callers must handle null
   * before unboxing.
   */
  @SerializedName(SERIALIZED_NAME_PACKAGE_DATE)
  private Long packageDate;

  public static final String SERIALIZED_NAME_TARGET_VERSION = "targetVersion";
  @SerializedName(SERIALIZED_NAME_TARGET_VERSION)
  private String targetVersion;

  public static final String SERIALIZED_NAME_UNKNOWN_PROPERTIES = "unknownProperties";
  /**
   * Declared as Object, so its runtime type is whatever the JSON deserializer builds for the value
   * under this key; equals, hashCode and toString below defer to that runtime type's own methods.
   */
  @SerializedName(SERIALIZED_NAME_UNKNOWN_PROPERTIES)
  private Object unknownProperties;

  public static final String SERIALIZED_NAME_USE_CASE_CODE = "useCaseCode";
  @SerializedName(SERIALIZED_NAME_USE_CASE_CODE)
  private String useCaseCode;

  public static final String SERIALIZED_NAME_USE_CASE_VERSION = "useCaseVersion";
  @SerializedName(SERIALIZED_NAME_USE_CASE_VERSION)
  private String useCaseVersion;

  public static final String SERIALIZED_NAME_VERSIONED_DATA_STORE_NAME_PATTERN = "versionedDataStoreNamePattern";
  @SerializedName(SERIALIZED_NAME_VERSIONED_DATA_STORE_NAME_PATTERN)
  private String versionedDataStoreNamePattern;

  public static final String SERIALIZED_NAME_WF_BRANCH = "wfBranch";
  @SerializedName(SERIALIZED_NAME_WF_BRANCH)
  private String wfBranch;

  public static final String SERIALIZED_NAME_WF_REVISION = "wfRevision";
  @SerializedName(SERIALIZED_NAME_WF_REVISION)
  private String wfRevision;

  public static final String SERIALIZED_NAME_WF_VERSION = "wfVersion";
  @SerializedName(SERIALIZED_NAME_WF_VERSION)
  private String wfVersion;

  /**
   * Transient, so Gson's default exclusion skips it when reading and writing JSON. It stays null
   * until setJsonElement is called and takes no part in equals, hashCode or toString.
   */
  private transient JsonElement jsonElement;

  @Override
  public JsonElement getJsonElement() {
    return jsonElement;
  }

  @Override
  public void setJsonElement(JsonElement source) {
    // Keeps the reference as given rather than a copy; JsonElement trees are mutable, so later
    // changes to the passed element show through getJsonElement.
    this.jsonElement = source;
  }


  /**
   * Fluent counterpart of setAuthor: it assigns the value and returns this, so a caller can write
   * new BundleImportMetadataDto().name(n).author(a).wfVersion(v). Every field below has the same
   * pair of fluent method and void setter, with identical effect.
   */
  public BundleImportMetadataDto author(String author) {
    
    this.author = author;
    return this;
  }

   /**
   * Get author
   * @return author
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getAuthor() {
    return author;
  }

  public void setAuthor(String author) {
    this.author = author;
  }


  public BundleImportMetadataDto dataModelVersion(String dataModelVersion) {
    
    this.dataModelVersion = dataModelVersion;
    return this;
  }

   /**
   * Get dataModelVersion
   * @return dataModelVersion
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getDataModelVersion() {
    return dataModelVersion;
  }

  public void setDataModelVersion(String dataModelVersion) {
    this.dataModelVersion = dataModelVersion;
  }


  public BundleImportMetadataDto description(String description) {
    
    this.description = description;
    return this;
  }

   /**
   * Get description
   * @return description
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }


  public BundleImportMetadataDto instance(String instance) {
    
    this.instance = instance;
    return this;
  }

   /**
   * Get instance
   * @return instance
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getInstance() {
    return instance;
  }

  public void setInstance(String instance) {
    this.instance = instance;
  }


  public BundleImportMetadataDto multiConfiguration(Boolean multiConfiguration) {
    
    this.multiConfiguration = multiConfiguration;
    return this;
  }

   /**
   * Get multiConfiguration
   * @return multiConfiguration
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public Boolean isMultiConfiguration() {
    // Returns the boxed Boolean despite the is prefix, so the result can be null. Writing if
    // (dto.isMultiConfiguration()) unboxes it and throws a NullPointerException when the key was
    // absent; Boolean.TRUE.equals(dto.isMultiConfiguration()) treats null as false instead.
    return multiConfiguration;
  }

  public void setMultiConfiguration(Boolean multiConfiguration) {
    this.multiConfiguration = multiConfiguration;
  }


  public BundleImportMetadataDto name(String name) {
    
    this.name = name;
    return this;
  }

   /**
   * Get name
   * @return name
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }


  public BundleImportMetadataDto nonVersionedDataStoreNamePattern(String nonVersionedDataStoreNamePattern) {
    
    this.nonVersionedDataStoreNamePattern = nonVersionedDataStoreNamePattern;
    return this;
  }

   /**
   * Get nonVersionedDataStoreNamePattern
   * @return nonVersionedDataStoreNamePattern
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getNonVersionedDataStoreNamePattern() {
    return nonVersionedDataStoreNamePattern;
  }

  public void setNonVersionedDataStoreNamePattern(String nonVersionedDataStoreNamePattern) {
    this.nonVersionedDataStoreNamePattern = nonVersionedDataStoreNamePattern;
  }


  public BundleImportMetadataDto packageDate(Long packageDate) {
    
    this.packageDate = packageDate;
    return this;
  }

   /**
   * Get packageDate
   * @return packageDate
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public Long getPackageDate() {
    // May be null; assigning the result to a primitive long unboxes it and throws a
    // NullPointerException when no value was set.
    return packageDate;
  }

  public void setPackageDate(Long packageDate) {
    this.packageDate = packageDate;
  }


  public BundleImportMetadataDto targetVersion(String targetVersion) {
    
    this.targetVersion = targetVersion;
    return this;
  }

   /**
   * Get targetVersion
   * @return targetVersion
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getTargetVersion() {
    return targetVersion;
  }

  public void setTargetVersion(String targetVersion) {
    this.targetVersion = targetVersion;
  }


  public BundleImportMetadataDto unknownProperties(Object unknownProperties) {
    
    this.unknownProperties = unknownProperties;
    return this;
  }

   /**
   * Get unknownProperties
   * @return unknownProperties
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public Object getUnknownProperties() {
    // Returns the stored reference itself; if it holds a mutable object, changing that object also
    // changes what equals and hashCode report for this DTO.
    return unknownProperties;
  }

  public void setUnknownProperties(Object unknownProperties) {
    this.unknownProperties = unknownProperties;
  }


  public BundleImportMetadataDto useCaseCode(String useCaseCode) {
    
    this.useCaseCode = useCaseCode;
    return this;
  }

   /**
   * Get useCaseCode
   * @return useCaseCode
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getUseCaseCode() {
    return useCaseCode;
  }

  public void setUseCaseCode(String useCaseCode) {
    this.useCaseCode = useCaseCode;
  }


  public BundleImportMetadataDto useCaseVersion(String useCaseVersion) {
    
    this.useCaseVersion = useCaseVersion;
    return this;
  }

   /**
   * Get useCaseVersion
   * @return useCaseVersion
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getUseCaseVersion() {
    return useCaseVersion;
  }

  public void setUseCaseVersion(String useCaseVersion) {
    this.useCaseVersion = useCaseVersion;
  }


  public BundleImportMetadataDto versionedDataStoreNamePattern(String versionedDataStoreNamePattern) {
    
    this.versionedDataStoreNamePattern = versionedDataStoreNamePattern;
    return this;
  }

   /**
   * Get versionedDataStoreNamePattern
   * @return versionedDataStoreNamePattern
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getVersionedDataStoreNamePattern() {
    return versionedDataStoreNamePattern;
  }

  public void setVersionedDataStoreNamePattern(String versionedDataStoreNamePattern) {
    this.versionedDataStoreNamePattern = versionedDataStoreNamePattern;
  }


  public BundleImportMetadataDto wfBranch(String wfBranch) {
    
    this.wfBranch = wfBranch;
    return this;
  }

   /**
   * Get wfBranch
   * @return wfBranch
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getWfBranch() {
    return wfBranch;
  }

  public void setWfBranch(String wfBranch) {
    this.wfBranch = wfBranch;
  }


  public BundleImportMetadataDto wfRevision(String wfRevision) {
    
    this.wfRevision = wfRevision;
    return this;
  }

   /**
   * Get wfRevision
   * @return wfRevision
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getWfRevision() {
    return wfRevision;
  }

  public void setWfRevision(String wfRevision) {
    this.wfRevision = wfRevision;
  }


  public BundleImportMetadataDto wfVersion(String wfVersion) {
    
    this.wfVersion = wfVersion;
    return this;
  }

   /**
   * Get wfVersion
   * @return wfVersion
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getWfVersion() {
    return wfVersion;
  }

  public void setWfVersion(String wfVersion) {
    this.wfVersion = wfVersion;
  }



  @Override
  public boolean equals(Object o) {
    // Identity shortcut: the same instance is equal to itself without comparing any fields.
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means an instance of any subclass never
    // equals a BundleImportMetadataDto, even with identical field values, which keeps equals
    // symmetric in both directions.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BundleImportMetadataDto bundleImportMetadataDto = (BundleImportMetadataDto) o;
    // Objects.equals is null-safe: two null fields count as equal, and a null against a non-null
    // does not. All sixteen fields must match, and because jsonElement is skipped, two objects
    // read from differently formatted JSON with the same values are equal.
    return Objects.equals(this.author, bundleImportMetadataDto.author) &&
        Objects.equals(this.dataModelVersion, bundleImportMetadataDto.dataModelVersion) &&
        Objects.equals(this.description, bundleImportMetadataDto.description) &&
        Objects.equals(this.instance, bundleImportMetadataDto.instance) &&
        Objects.equals(this.multiConfiguration, bundleImportMetadataDto.multiConfiguration) &&
        Objects.equals(this.name, bundleImportMetadataDto.name) &&
        Objects.equals(this.nonVersionedDataStoreNamePattern, bundleImportMetadataDto.nonVersionedDataStoreNamePattern) &&
        Objects.equals(this.packageDate, bundleImportMetadataDto.packageDate) &&
        Objects.equals(this.targetVersion, bundleImportMetadataDto.targetVersion) &&
        Objects.equals(this.unknownProperties, bundleImportMetadataDto.unknownProperties) &&
        Objects.equals(this.useCaseCode, bundleImportMetadataDto.useCaseCode) &&
        Objects.equals(this.useCaseVersion, bundleImportMetadataDto.useCaseVersion) &&
        Objects.equals(this.versionedDataStoreNamePattern, bundleImportMetadataDto.versionedDataStoreNamePattern) &&
        Objects.equals(this.wfBranch, bundleImportMetadataDto.wfBranch) &&
        Objects.equals(this.wfRevision, bundleImportMetadataDto.wfRevision) &&
        Objects.equals(this.wfVersion, bundleImportMetadataDto.wfVersion);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields equals compares, so equal objects get equal hashes. Objects.hash
    // counts null as 0, so an instance with every field null hashes to 31 to the sixteenth power,
    // wrapped to int. Changing any field after the object is placed in a HashSet or used as a
    // HashMap key changes this value, and the entry can then no longer be found.
    return Objects.hash(author, dataModelVersion, description, instance, multiConfiguration, name, nonVersionedDataStoreNamePattern, packageDate, targetVersion, unknownProperties, useCaseCode, useCaseVersion, versionedDataStoreNamePattern, wfBranch, wfRevision, wfVersion);
  }


  @Override
  public String toString() {
    // Builds a multi-line dump: the class name, then one "    field: value" line per field in
    // declaration order, then a closing brace; jsonElement is not printed.
    StringBuilder sb = new StringBuilder();
    sb.append("class BundleImportMetadataDto {\n");
    sb.append("    author: ").append(toIndentedString(author)).append("\n");
    sb.append("    dataModelVersion: ").append(toIndentedString(dataModelVersion)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    instance: ").append(toIndentedString(instance)).append("\n");
    sb.append("    multiConfiguration: ").append(toIndentedString(multiConfiguration)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    nonVersionedDataStoreNamePattern: ").append(toIndentedString(nonVersionedDataStoreNamePattern)).append("\n");
    sb.append("    packageDate: ").append(toIndentedString(packageDate)).append("\n");
    sb.append("    targetVersion: ").append(toIndentedString(targetVersion)).append("\n");
    // If the value here has a toString that spans several lines, toIndentedString pushes its
    // continuation lines right so they stay inside the braces of this dump rather than starting at
    // column zero.
    sb.append("    unknownProperties: ").append(toIndentedString(unknownProperties)).append("\n");
    sb.append("    useCaseCode: ").append(toIndentedString(useCaseCode)).append("\n");
    sb.append("    useCaseVersion: ").append(toIndentedString(useCaseVersion)).append("\n");
    sb.append("    versionedDataStoreNamePattern: ").append(toIndentedString(versionedDataStoreNamePattern)).append("\n");
    sb.append("    wfBranch: ").append(toIndentedString(wfBranch)).append("\n");
    sb.append("    wfRevision: ").append(toIndentedString(wfRevision)).append("\n");
    sb.append("    wfVersion: ").append(toIndentedString(wfVersion)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the literal text null instead of failing on o.toString().
    if (o == null) {
      return "null";
    }
    // Example: a value whose toString is "a\nb" comes back as "a\n    b". The first line needs no
    // indent because the caller has already written the label, such as "    author: ", in front of
    // it. Only "\n" is matched, so a "\r\n" pair keeps its "\r" before the added spaces.
    return o.toString().replace("\n", "\n    ");
  }

}
