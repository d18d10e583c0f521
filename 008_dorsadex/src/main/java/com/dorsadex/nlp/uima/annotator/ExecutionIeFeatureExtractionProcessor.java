/*
 * Runs a trained extraction model over a document and writes back scored chunk annotations.
 * `initialize` must run before `process`: it loads the classifier from a jar, the optional checker
 * model, the outcome sequence processor and the optional feature adapter, all by configured names.
 * For each search element, `process` extracts features from the covered focus elements and scores
 * them with the classifier. The sequence processor then turns the score maps, in document order,
 * into one outcome per focus element, and those outcomes become chunks that are scored and added.
 * The document is read-only while features are extracted, writable while chunks and checker
 * results are added, then read-only again.
 */
package com.dorsadex.nlp.uima.annotator;

import com.dorsadex.document.AutoMLDocument;
import com.dorsadex.mlbridge.ml.Classifier;
import com.dorsadex.mlbridge.ml.classifier.factory.JarClassifierFactory;
import com.dorsadex.nlp.automl.checkermodel.CheckerModelResult;
import com.dorsadex.nlp.automl.chunking.Chunk;
import com.dorsadex.nlp.uima.annotator.ie.sequence.Outcome;
import com.dorsadex.nlp.uima.annotator.ie.sequence.SequenceOfTagsProcessor;
import com.dorsadex.nlp.uima.annotator.util.ChunkScoreCalculator;
import com.dorsadex.nlp.uima.api.execution.ExecutionProfile;
import com.dorsadex.nlp.uima.api.writer.InstanceWithText;
import com.dorsadex.nlp.uima.api.writer.UnifiedFeature;
import com.dorsadex.nlp.uima.api.writer.UnifiedFeatureGsonFieldNamePolicy;
import com.dorsadex.nlp.uima.api.writer.UnifiedInstance;
import com.dorsadex.nlp.uima.feature.adapter.ContinuousFeatureAdapter;
import com.dorsadex.nlp.uima.feature.executor.AutoMLFocusFeatures;
import com.dorsadex.vds.nlp.model.checker.CheckerClassifier;
import com.dorsadex.vds.nlp.uima.model.DocumentMode;
import com.dorsadex.vds.sdk.api.exception.SdkException;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnDestroy;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnInit;
import com.dorsadex.vds.sdk.api.nlp.configuration.FieldInfo;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.io.Closeable;
import java.io.IOException;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.Comparator.comparing;
import static java.util.stream.Collectors.toList;
import static java.util.stream.Collectors.toMap;

public class ExecutionIeFeatureExtractionProcessor<S extends Element, F extends Element, C extends Chunk>
    extends BaseIeFeatureExtractionProcessor<S, F, C> {

  /**
   * The logger is bound to the enclosing class through the method-handle lookup.
   */
  private static final Logger logger = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

  /**
   * This subfolder is appended to the output directory, so debug features land under
   * `<outputDir>/features`.
   */
  private static final String FEATURES_FOLDER = "features";
  private static final String PARAM_EXECUTION_PROFILE = "executionProfile";
  private static final String PARAM_OUTPUT_DIR = "outputDir";

  /**
   * This field is set by reflection in `initSequenceOfOutcomeProcessor` and stays null until
   * `initialize` runs.
   */
  private SequenceOfTagsProcessor sequenceOfOutcomeProcessor;

  /**
   * This field stays null when the checker model is disabled or failed to load, and a null value
   * makes `extractCheckerFeatures` do nothing.
   */
  private CheckerClassifier checkerClassifier;

  private Classifier<String> classifier;

  /**
   * A null value means features reach the classifier unchanged.
   */
  private ContinuousFeatureAdapter featureAdapter;

  private final String classifierJarPath;

  private final boolean keepOnlyHighestScoredChunks;

  private final boolean needToNormalizeScore;

  private final String sequenceOfOutcomeProcessorClassName;

  private final String checkerModelFolder;

  private final boolean applyCheckerModel;

  private ExecutionProfile executionProfile;

  private Path outputDir;

  private FieldInfo fieldInfo;

  private String featureAdapterClassName;

  private ExecutionIeFeatureExtractionProcessor(Builder<S, F, C> builder) {
    super(builder);
    keepOnlyHighestScoredChunks = builder.keepOnlyHighestScoredChunks;
    needToNormalizeScore = builder.needToNormalizeScore;
    sequenceOfOutcomeProcessorClassName = builder.sequenceOfOutcomeProcessorClassName;
    featureAdapterClassName = builder.featureAdapterClassName;
    checkerModelFolder = builder.checkerModelFolder;
    applyCheckerModel = builder.applyCheckerModel;
    classifierJarPath = builder.classifierJarPath;

    // The profile is read once per instance from a system property and defaults to PRODUCTION; a
    // value that is not an enum constant makes `valueOf` throw here, at construction.
    this.executionProfile = ExecutionProfile
        .valueOf(System.getProperty(PARAM_EXECUTION_PROFILE, ExecutionProfile.PRODUCTION.toString()));

    // Feature dumping needs this property; without it `outputDir` stays null and no files are
    // written even in DEBUG.
    String dir = System.getProperty(PARAM_OUTPUT_DIR);
    if (dir != null) {
      outputDir = Paths.get(dir).resolve(FEATURES_FOLDER);
    }

    this.fieldInfo = builder.fieldInfo;
  }

  @Override
  @OnInit
  public void initialize() {
    // Order matters only in that any failure, checked or not, aborts initialization wrapped in
    // `SdkException`, except a checker model failure, which is only logged.
    try {
      super.initialize();
      initClassifier();
      initCheckerClassifier();
      initSequenceOfOutcomeProcessor();
      initFeatureAdapter();
    } catch (Exception e) {
      throw new SdkException(e);
    }
  }

  @Override
  public void process(Document document) {
    try {
      // Only `AutoMLDocument` inputs are accepted; any other type fails this cast and surfaces as
      // an `SdkException`.
      AutoMLDocument autoMlDocument = (AutoMLDocument) document;

      autoMlDocument.setMode(new DocumentMode().readOnly(true).showGoldElements(false));
      // The cache is built from the indexes before any lookup, because the executor and
      // `scoreDocumentChunks` query the document through `findAll` and `findCovered`.
      autoMlDocument.initializeCache(indexBuilder.getIndexes());
      featureExtractionExecutor.startDocument(autoMlDocument, focusTClass);
      scoreDocumentChunks(autoMlDocument);
      featureExtractionExecutor.endDocument(autoMlDocument);
    } catch (Exception e) {
      throw new SdkException(e);
    }
  }

  @Override
  @OnDestroy
  public void destroy() {
    // This step runs before the classifier is closed, and a failure closing the classifier is
    // logged rather than thrown, so destroy completes.
    featureExtractionExecutor.destroy();
    if (classifier instanceof Closeable) {
      try {
        ((Closeable) classifier).close();
      } catch (IOException e) {
        logger.warn("Failed to close classifier.", e);
      }
    }
  }

  // Workflow steps
  private void scoreDocumentChunks(AutoMLDocument document) {
    // Search elements are visited in the order `findAll` returns them, and all their focus
    // elements form one sequence for the whole document.
    List<S> focusElements = new ArrayList<>(document.findAll(searchTClass));
    List<F> intermediateFocusElements = new ArrayList<>();
    List<Map<String, Double>> outcomeScoreMaps = new ArrayList<>();

    // Each callback appends exactly one score map and one focus element, so the two lists stay
    // index-aligned and the sequence processor's outcome i belongs to focus element i.
    for (S focusElement : focusElements) {
      List<F> focusFeatureSources = document.findCovered(focusTClass, focusElement);
      featureExtractionExecutor.extractFeatures(document, focusFeatureSources, focusFeatures -> {
        List<Feature> features = focusFeatures.getAllFeatures();

        if (featureAdapter != null) {
          features = focusFeatures.getAllFeatures().stream().map(
              (feature) -> featureAdapter.convert(feature))
              .collect(Collectors.toList());
        }

        // Debug dumping appends one JSON line per focus element, holding its text, offsets and
        // features after adaptation.
        if (ExecutionProfile.DEBUG.equals(executionProfile)) {
          final F fe = (F) focusFeatures.getFocusElement();

          if (outputDir != null) {
            try {
              List<UnifiedFeature> unifiedFeatures = features.stream().map(UnifiedFeature::new)
                  .collect(Collectors.toList());
              final InstanceWithText text = new InstanceWithText(fe.getText(), fe.getBegin(), fe.getEnd());
              UnifiedInstance mlInstance = new UnifiedInstance(text, unifiedFeatures);

              Path fileName;
              // For example, with the output directory `/out`, field code `NAME` and document id
              // `d7`, the file is `/out/features/NAME/d7.fe`; without field info it is
              // `/out/features/d7.fe`.
              if (fieldInfo != null) {
                fileName = outputDir.resolve(fieldInfo.getCode()).resolve(document.getId() + ".fe");
              } else {
                fileName = outputDir.resolve(document.getId() + ".fe");
              }
              FileUtils.writeStringToFile(
                  fileName.toFile(),
                  UnifiedFeatureGsonFieldNamePolicy.GSON.toJson(mlInstance) + System.lineSeparator(),
                  UTF_8,
                  true);
            } catch (IOException e) {
              // A failed write is logged and scoring continues, so debug output never stops
              // processing.
              logger.warn("Error saving features to {}", outputDir, e);
            }
          }
        }

        try {
          // Each label's score passes through `normalizeScore`; with normalization on, a raw score
          // of 0 becomes 0.5 and a raw score of 2 becomes about 0.881.
          Map<String, Double> scores = classifier.score(features);
          scores = scores.entrySet().stream().collect(toMap(
              Entry::getKey, entry -> normalizeScore(entry.getValue())));
          outcomeScoreMaps.add(scores);
        } catch (Exception e) {
          throw new SdkException(e);
        }
        intermediateFocusElements.add((F) focusFeatures.getFocusElement());
      });
    }

    // The document is made writable only after every focus element is scored, because chunks and
    // checker results are added from here on.
    document.setMode(new DocumentMode().readOnly(false).showGoldElements(false));
    List<Outcome> outcomes = sequenceOfOutcomeProcessor.process(outcomeScoreMaps);
    List<String> outcomeNames = outcomes.stream().map(Outcome::getName).collect(toList());
    List<C> chunks = chunking.createChunks(document, intermediateFocusElements, outcomeNames);

    List<C> scoredChunks = new ChunkScoreCalculator<>(chunks, intermediateFocusElements, outcomes)
        .calculateChunksScore();

    // For chunk scores 0.4, 0.9 and 0.7 only the 0.9 chunk survives; an empty list stays empty,
    // and ties keep whichever chunk the stable sort places first.
    if (keepOnlyHighestScoredChunks) {
      scoredChunks = scoredChunks.stream()
          .sorted(comparing(Chunk::getScore).reversed())
          .limit(1)
          .collect(toList());
    }

    // The data value is cut from the document text using the chunk's own begin and end offsets.
    scoredChunks.forEach(chunk -> document.add(
        Chunk.descriptor()
            .setBegin(chunk.getBegin())
            .setEnd(chunk.getEnd())
            .setChunkType(chunk.getChunkType())
            .setScore(chunk.getScore())
            .setDataValue(chunk.getDocument().getText().substring(chunk.getBegin(), chunk.getEnd()))
    ));

    // The checker step runs after the chunks are added, because it finds its spans through
    // `findAll(scoredAnnotationClass)`.
    extractCheckerFeatures(document);

    document.setMode(new DocumentMode().readOnly(true).showGoldElements(false));
  }

  /**
   * The result is the focus features, each passed through the adapter when one is configured,
   * otherwise the list as returned.
   */
  private List<Feature> adaptFeatures(AutoMLFocusFeatures focusFeatures) {
    List<Feature> features = focusFeatures.getAllFeatures();

    if (featureAdapter != null) {
      features = focusFeatures.getAllFeatures().stream().map(
          (feature) -> featureAdapter.convert(feature))
          .collect(Collectors.toList());
    }
    return features;
  }

  /**
   * The method appends one JSON line per call to the same per-document file layout as the debug
   * dump, and does nothing when no output directory is set.
   */
  private void saveFeatures(AutoMLDocument document, List<Feature> features, Element focusElement) {
    if (outputDir != null) {
      try {
        List<UnifiedFeature> unifiedFeatures = features.stream().map(UnifiedFeature::new)
            .collect(Collectors.toList());
        final InstanceWithText text = new InstanceWithText(focusElement.getText(), focusElement.getBegin(), focusElement.getEnd());
        UnifiedInstance mlInstance = new UnifiedInstance(text, unifiedFeatures);

        Path fileName;
        if (fieldInfo != null) {
          fileName = outputDir.resolve(fieldInfo.getCode()).resolve(document.getId() + ".fe");
        } else {
          fileName = outputDir.resolve(document.getId() + ".fe");
        }
        FileUtils.writeStringToFile(
            fileName.toFile(),
            UnifiedFeatureGsonFieldNamePolicy.GSON.toJson(mlInstance) + System.lineSeparator(),
            UTF_8,
            true);
      } catch (IOException e) {
        logger.warn("Error saving features to {}", outputDir, e);
      }
    }
  }

  /**
   * The steps match the second half of `scoreDocumentChunks`, but without switching the document
   * mode.
   */
  private void addChunks(Document document, List<F> focusElements,
      List<Map<String, Double>> outcomeScoreMaps) {
    List<Outcome> outcomes = sequenceOfOutcomeProcessor.process(outcomeScoreMaps);

    List<C> chunks = createChunks(document, focusElements, outcomes);
    List<C> scoredChunks = new ChunkScoreCalculator<>(chunks, focusElements, outcomes)
        .calculateChunksScore();

    if (keepOnlyHighestScoredChunks) {
      scoredChunks = selectHighestScored(scoredChunks);
    }

    scoredChunks.forEach(chunk -> document.add(
        Chunk.descriptor()
            .setBegin(chunk.getBegin())
            .setEnd(chunk.getEnd())
            .setChunkType(chunk.getChunkType())
            .setScore(chunk.getScore())
            .setDataValue(chunk.getDocument().getText().substring(chunk.getBegin(), chunk.getEnd()))
    ));

    extractCheckerFeatures(document);
  }

  private List<C> createChunks(Document document, List<F> focusElements, List<Outcome> outcomes) {
    List<String> outcomeNames = getOutcomeNames(outcomes);
    return chunking.createChunks(document, focusElements, outcomeNames);
  }

  /**
   * Outcome order is kept, so name i still matches focus element i for chunking.
   */
  private static List<String> getOutcomeNames(List<Outcome> outcomes) {
    return outcomes.stream().map(Outcome::getName).collect(toList());
  }

  /**
   * Sorting by descending score and taking one element returns a list of at most one chunk.
   */
  private static <T extends Chunk> List<T> selectHighestScored(List<T> scoredChunks) {
    return scoredChunks.stream()
        .sorted(comparing(Chunk::getScore).reversed())
        .limit(1)
        .collect(toList());
  }

  private void initSequenceOfOutcomeProcessor()
      throws InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException,
      ClassNotFoundException {
    // The class named in the builder must have a public no-argument constructor and be assignable
    // to `SequenceOfTagsProcessor`, or initialization fails.
    sequenceOfOutcomeProcessor = (SequenceOfTagsProcessor) Class.forName(sequenceOfOutcomeProcessorClassName)
        .getConstructor().newInstance();
  }

  private void initCheckerClassifier() {
    if (applyCheckerModel) {
      try {
        // A load failure is only logged and leaves the field null, so processing goes on without
        // checker results.
        checkerClassifier = new CheckerClassifier(checkerModelFolder);
      } catch (Exception e) {
        logger.warn("Cannot initialize Checker Classifier instance.", e);
      }
    }
  }

  private void initFeatureAdapter()
      throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException,
      InstantiationException {
    // A null class name leaves the adapter null; a non-null name must resolve to a
    // `ContinuousFeatureAdapter` with a public no-argument constructor.
    if (featureAdapterClassName != null) {
      featureAdapter =
          (ContinuousFeatureAdapter) Class.forName(featureAdapterClassName).getConstructor().newInstance();
    }
  }

  private void extractCheckerFeatures(Document document) {
    Collection<C> scoredSpans;
    // The assignment inside the condition runs only when a checker is present; with no scored
    // spans in the document nothing is extracted.
    if (checkerClassifier != null
        && !(scoredSpans = document.findAll(scoredAnnotationClass)).isEmpty()) {
      // Every checker result in this document is named after the chunk type of the first span the
      // collection yields.
      String outcomeName = scoredSpans.iterator().next().getChunkType();
      // The focus elements covered by every scored span are collected into one flat list, so each
      // of them is classified once per span that covers it.
      List<F> focusElements = scoredSpans.stream()
          .map(scoredSpan -> document.findCovered(focusTClass, scoredSpan))
          .flatMap(Collection::stream)
          .collect(toList());

      featureExtractionExecutor.extractFeatures(document, focusElements, focusFeatures -> {
        try {
          // The checker receives the adapted feature list and the classifier's raw score map.
          // normalizeScore is not applied here.
          List<Feature> features = focusFeatures.getAllFeatures();

          if (featureAdapter != null) {
            features = focusFeatures.getAllFeatures().stream().map(
                (feature) -> featureAdapter.convert(feature))
                .collect(Collectors.toList());
          }

          Map<String, Double> scores = classifier.score(features);
          Optional<Integer> checkerModelOutcome = checkerClassifier.classify(scores, features);

          // A result is added only when the checker returns an outcome, and it covers the focus
          // element's own offsets.
          checkerModelOutcome.ifPresent(c -> {
            Element fe = focusFeatures.getFocusElement();
            document.add(CheckerModelResult.descriptor()
                .setBegin(fe.getBegin())
                .setEnd(fe.getEnd())
                .setName(outcomeName)
                .setValue(toCheckerLabel(c)));
          });
        } catch (Exception e) {
          throw new SdkException(e);
        }
      });
    }
  }

  private static String toCheckerLabel(Integer checkerModelOutcomeLabel) {
    // Any label other than the correct-outcome constant, a null label included, maps to
    // "incorrect".
    return CheckerClassifier.CORRECT_OUTCOME_INTEGER_VALUE.equals(checkerModelOutcomeLabel)
        ? "correct"
        : "incorrect";
  }

  // Internal methods
  private void initClassifier() {
    // A null jar path is passed through to the factory as is, and an `IOException` from
    // `createClassifier` makes initialization fail.
    JarClassifierFactory classifierFactory = new JarClassifierFactory();
    classifierFactory.setClassifierJarPath(classifierJarPath);
    try {
      classifier = classifierFactory.createClassifier();
    } catch (IOException ex) {
      throw new SdkException(ex);
    }
  }

  private double normalizeScore(double score) {
    // The logistic function maps any real score into the range 0 to 1 and keeps the order of
    // scores; with normalization off, scores pass through unchanged.
    return needToNormalizeScore ? (1 / (1 + Math.exp(-score))) : score;
  }

  public static class Builder<S extends Element, F extends Element, C extends Chunk>
      extends BaseIeFeatureExtractionProcessor.Builder<
      S, F, C,
      ExecutionIeFeatureExtractionProcessor<S, F, C>,
      Builder<S, F, C>> {

    /**
     * By default only the single best chunk per document is kept.
     */
    private boolean keepOnlyHighestScoredChunks = true;

    private boolean needToNormalizeScore = false;

    /**
     * This default applies unless the setter below receives a non-null name.
     */
    private String sequenceOfOutcomeProcessorClassName = "com.dorsadex.nlp.uima.annotator.ie.sequence.SequenceOfBIESOTagsProcessor";

    private String checkerModelFolder;

    private boolean applyCheckerModel = false;

    private String classifierJarPath;

    private FieldInfo fieldInfo;

    private String featureAdapterClassName;

    public Builder(Class<S> searchClass, Class<F> focusClass, Class<C> scoredAnnotationClass) {
      super(searchClass, focusClass, scoredAnnotationClass);
    }

    public Builder<S, F, C> keepOnlyHighestScoredChunks(boolean keepOnlyHighestScoredChunks) {
      this.keepOnlyHighestScoredChunks = keepOnlyHighestScoredChunks;
      return this;
    }

    public Builder<S, F, C> needToNormalizeScore(boolean needToNormalizeScore) {
      this.needToNormalizeScore = needToNormalizeScore;
      return this;
    }

    public Builder<S, F, C> sequenceOfOutcomeProcessorClassName(String sequenceOfOutcomeProcessorClassName) {
      // A null argument is ignored, so the default processor class stays in place.
      if (sequenceOfOutcomeProcessorClassName != null) {
        this.sequenceOfOutcomeProcessorClassName = sequenceOfOutcomeProcessorClassName;
      }
      return this;
    }

    public Builder<S, F, C> checkerModelFolder(String checkerModelFolder) {
      this.checkerModelFolder = checkerModelFolder;
      return this;
    }

    public Builder<S, F, C> applyCheckerModel(boolean applyCheckerModel) {
      this.applyCheckerModel = applyCheckerModel;
      return this;
    }

    public Builder<S, F, C> classifierJarPath(String classifierJarPath) {
      this.classifierJarPath = classifierJarPath;
      return this;
    }

    public Builder<S, F, C> fieldInfo(FieldInfo fieldInfo) {
      this.fieldInfo = fieldInfo;
      return this;
    }

    /**
     * The argument is a fully qualified class name that is instantiated by reflection during
     * `initialize`, not here.
     */
    public Builder<S, F, C> featureAdapter(String featureAdapterClassName) {
      this.featureAdapterClassName = featureAdapterClassName;
      return this;
    }

    @Override
    public ExecutionIeFeatureExtractionProcessor<S, F, C> build() {
      return new ExecutionIeFeatureExtractionProcessor<>(this);
    }
  }
}
