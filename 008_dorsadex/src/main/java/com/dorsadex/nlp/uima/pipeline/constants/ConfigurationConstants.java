package com.dorsadex.nlp.uima.pipeline.constants;

/**
 * Parameter keys. The string values are what gets matched, so changing a value, not just a
 * constant name, changes which setting is read.
 */
public final class ConfigurationConstants {

    public static final String ANNOTATORS = "annotators";
    public static final String PARAM_FE_CONFIG_FOLDER = "feConfigFolder";
    /**
     * Same value as PipelineConstants.PARAM_SEQUENCE_OF_OUTCOME_PROCESSOR_CLASS_NAME. Change both
     * together or the two lookups stop agreeing.
     */
    public static final String SEQUENCE_OF_OUTCOME_PROCESSOR_CLASS_NAME = "sequenceOfOutcomeProcessorClassName";
    /**
     * The key is the short string "FE", not "featureExtractors".
     */
    public static final String FEATURE_EXTRACTORS = "FE";
    public static final String NORMALIZERS = "normalizers";
    public static final String GOLD_DATA_ANALYZERS = "goldDataAnalyzers";
    public static final String ML_CONFIG = "mlConfig";
    public static final String TRAINING_ARGUMENTS = "trainingArguments";
    public static final String BALANCED_TRAINING_ARGUMENTS = "balancedTrainingArguments";
    public static final String PREFERRED_OUTCOMES_ORDER = "preferredOutcomesOrder";
    public static final String PARAM_APPLY_CHECKER_MODEL_ON_EXECUTION = "applyCheckerModelOnExecution";

    public static final String PARAM_AUTO_ML_DOCUMENT_PARSER = "autoMLDocumentParser";
    public static final String PARAM_PREPROCESSORS = "preprocessors";
    public static final String DATA_WRITER_CLASS_NAME = "dataWriterClassName";
    public static final String CLASSIFIER_JAR_PATH = "classifierJarPath";
    public static final String CONFIGURATION_FILE_PATH = "configurationFilePath";
    public static final String PARAM_LOG_FE_PERFORMANCE_STATISTICS = "logFePerformanceStatistics";
    @Deprecated
    public static final String SKIP_PAGES_WITHOUT_GOLDS = "skipPagesWithoutGolds";
    /**
     * Same value as PipelineConstants.PARAM_WORKING_DIR. Keep them equal.
     */
    public static final String PARAM_WORKING_DIR = "workingDir";
    public static final String PARAM_CHUNKING_CLASS = "chunkingClass";
    public static final String PARAM_FOLD_NAME = "foldName";
    public static final String PARAM_REBALANCE_TRAINING_SET = "rebalanceTrainingSet";
    public static final String PARAM_COMPRESS_FEATURES = "compressFeatures";
    @Deprecated
    public static final String PARAM_RM_DUP_NON_TOKENS_WITH_SAME_VALUE_AS_GOLD = "removeDupValueTokens";

    /* Tells to AutoMlRunProcessor not to create chunk from current document,
     if this document has same gold tokens as previous document. This verification is
     done on the Annotator execution after processing all available gold and before
     FeatureExtraction execution.*/
    public static final String PARAM_IGNORE_DOCUMENT_WITH_SAME_GOLDS = "ignoreSameDocument";

    public static final String PARAM_KEEP_ONLY_HIGHEST_SCORED_CHUNKS = "keepOnlyHighestScoredChunks";

    public static final String PARAM_FEATURE_EXTRACTOR_TIME_LIMIT = "featureExtractorTimeLimit";
    public static final String PARAM_NUMBER_OF_FEATURE_EXTRACTOR_TIMEOUTS_TO_BAN = "numberOfFeatureExtractorTimeoutsToBan";

    public static final String PARAM_ANNOTATOR_TIME_LIMIT = "annotatorTimeLimit";
    public static final String PARAM_NUMBER_OF_ANNOTATOR_TIMEOUTS_TO_BAN = "numberOfAnnotatorTimeoutsToBan";

    /**
     * The key is "focusTClass" and does not match the constant name. Search for the key string,
     * not the constant name.
     */
    public static final String PARAM_FOCUS_CLASS_NAME = "focusTClass";
    public static final String PARAM_SEARCH_CLASS_NAME = "searchTClass";
    public static final String GLOBAL_PARAM_USE_FULL_TRAINING_SET_FOR_PREEVAL = "useFullTrainSetForPreeval";
    // global params for the number of folds in preeval and full eval
    public static final String GLOBAL_PARAM_PRE_EVAL_NUM_FOLDS = "preEvalNumFolds";
    public static final String GLOBAL_PARAM_FULL_EVAL_NUM_FOLDS = "fullEvalNumFolds";

    public static final String PARAM_NORMALIZE_SCORE = "normalizeScore";

    public static final String PARAM_HISTORICAL_DATA = "historicalData";
    public static final String PARAM_HISTORICAL_PER_SUBMODEL_DATA
            = "historicalPerSubmodelData";
    /*
    Location of metadata information for sector model — is located near
    refData and dicts static resources.
    */
    public static final String PARAM_META_DATA_DIR = "metaDataDir";
    /*
    Part of full data set to use for hold-out Test evaluation. Float between 0…1.
    Set to 0 to disable hold-out Test evaluation
    */
    public static final String PARAM_HOLD_OUT_TEST_CUT_OFF = "holdOutTestCutOff";
    /*
    Use to overwrite the general order of data sources [ds1, ds2, ds3...]
    in case it is important to have same fixed hold out data across all model runs
    for the same sector. If not specified — the order is calculated based on sorting by
    datasource name. In order to calculate the hold-out set, by default the last (maybe among few)
    data source is used.
    */
    public static final String PARAM_HOLD_OUT_DS_ORDER = "holdOutDsOrder";

    @Deprecated
    public static final String PARAM_WINDOW_SIZE_AROUND_GOLD_AND_NER = "windowSizeAroundGoldAndNer";
    @Deprecated
    public static final String PARAM_NER_CANDIDATES = "nerCandidates";

    public static final String PARAM_SKIP_DOCUMENTS_WITHOUT_TAG = "skipDocumentsWithoutTag";

    public static final String PARAM_POSTPROCESSORS = "postProcessors";

    public static final String PARAM_RESOURCES_DIR = "resourcesDir";

    public static final String PARAM_STATISTICS_CALCULATORS = "statisticsCalculators";

    /**
     * The key is "fieldsInParallel", without the "max" prefix the constant name carries.
     */
    public static final String PARAM_MAX_FIELDS_IN_PARALLEL = "fieldsInParallel";

    /**
     * Nested key "mlConfig.type". Its value is matched against ML_CONFIG_LIB_LINEAR or
     * ML_CONFIG_VW.
     */
    public static final String ML_CONFIG_TYPE = ML_CONFIG + ".type";
    public static final String ML_CONFIG_LIB_LINEAR = "LibLinear";
    public static final String ML_CONFIG_VW = "VW";

    /**
     * Outcome name for gold data with no value. It is compared as an exact, case-sensitive string.
     */
    public static final String EMPTY_GOLD_CLASS = "_EMPTY_";

    public static final String PARAM_MAX_EXPERIMENTS_IN_PARALLEL = "maxExperimentsInParallel";

    public static final String PARAM_EXTENDED_CROSS_VALIDATION = "extendedCrossValidation";

    /*
    Specifies the number of local batch executions for each Feature Extractor of the search engine.
    */
    public static final String SEARCH_ENGINE_FE_LIMIT = "searchEngineFeLimit";

    /**
     * Holds constants only, and the private constructor prevents instances.
     */
    private ConfigurationConstants() {
    }
}
