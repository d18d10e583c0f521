/*
 * Holds the configuration a document parser is given: gold field names, field infos, preprocessors
 * and post-processors. Instances come from the nested Builder, whose setters only record
 * references; build() swaps any unset collection for an empty one, and the private constructor
 * then copies each into a new HashSet or ArrayList, so later edits to the caller's collections do
 * not reach the built object. A single shared instance with all four collections empty is created
 * once when the class loads and is handed out by emptyConfiguration().
 */
package com.dorsadex.nlp.automl.docparser;

import com.dorsadex.nlp.uima.api.preprocessor.IPreprocessor;
import com.dorsadex.vds.nlp.processor.AutoMLProcessor;
import com.dorsadex.vds.sdk.api.nlp.configuration.FieldInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Configuration data of the document parser, created through {@link Builder}.
 */
public class DocumentParserConfigurationData {
  private Set<String> goldFields;

  private List<FieldInfo> fieldInfos;

  private List<IPreprocessor> preProcessors;
  private List<AutoMLProcessor> postProcessors;

  private static final DocumentParserConfigurationData emptyConfiguration = new DocumentParserConfigurationData.Builder().build();

  private DocumentParserConfigurationData() {

  }

  /**
   * Relies on build() having replaced nulls first, since copying a null collection here would
   * throw a NullPointerException.
   */
  private DocumentParserConfigurationData(final DocumentParserConfigurationData.Builder builder) {
    this.goldFields = new HashSet<>(builder.goldFields);
    this.fieldInfos = new ArrayList<>(builder.fieldInfos);
    this.preProcessors = new ArrayList<>(builder.preProcessors);
    this.postProcessors = new ArrayList<>(builder.postProcessors);
  }

  public static DocumentParserConfigurationData emptyConfiguration() {
    return emptyConfiguration;
  }

  /**
   * Returns the stored set itself rather than a copy.
   */
  public Set<String> getGoldFields() {
    return this.goldFields;
  }

  public List<FieldInfo> getFieldInfos() {
    return this.fieldInfos;
  }

  public List<IPreprocessor> getPreProcessors() {
    return preProcessors;
  }

  public List<AutoMLProcessor> getPostProcessors() {
    return postProcessors;
  }

  public static final class Builder {

    private List<FieldInfo> fieldInfos;

    private Set<String> goldFields;

    private List<IPreprocessor> preProcessors;
    private List<AutoMLProcessor> postProcessors;

    public Builder() {
      super();
    }

    /**
     * Stores the given reference without copying it; a list left null here becomes empty in
     * build().
     */
    public final DocumentParserConfigurationData.Builder fieldInfos(final List<FieldInfo> fieldInfos) {
      this.fieldInfos = fieldInfos;
      return this;
    }

    public final DocumentParserConfigurationData.Builder goldFields(final Set<String> goldFields) {
      this.goldFields = goldFields;
      return this;
    }

    public final DocumentParserConfigurationData.Builder preProcessors(final List<IPreprocessor> preProcessors) {
      this.preProcessors = preProcessors;
      return this;
    }

    public final DocumentParserConfigurationData.Builder postProcessors(final List<AutoMLProcessor> postProcessors) {
      this.postProcessors = postProcessors;
      return this;
    }

    /**
     * Nulls are replaced in the builder's own fields, so calling build() again reuses these same
     * empty collections.
     */
    public final DocumentParserConfigurationData build() {
      if (this.fieldInfos == null) {
        this.fieldInfos = Collections.emptyList();
      }
      if (this.goldFields == null) {
        this.goldFields = Collections.emptySet();
      }
      if (this.preProcessors == null) {
        this.preProcessors = Collections.emptyList();
      }
      if (this.postProcessors == null) {
        this.postProcessors = Collections.emptyList();
      }
      return new DocumentParserConfigurationData(this);
    }
  }
}
