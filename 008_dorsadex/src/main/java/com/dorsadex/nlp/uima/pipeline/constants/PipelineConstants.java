/*
 * Holds the names the pipeline shares. Keys prefixed PARAM_ name configuration parameters. The
 * other constants are file names, file suffixes and relative folder names that lay out the working
 * and result directories. Folder constants such as RESOURCES_DIR end in "/", so they can be joined
 * by plain concatenation; for example, RESOURCES_DIR + REF_DATA_DIR gives "resources/ref-data/".
 * Several values also appear in ConfigurationConstants, so either class can name the same setting.
 */
package com.dorsadex.nlp.uima.pipeline.constants;

public final class PipelineConstants {

    public static final String PARAM_FEATURE_SOURCE = "featureSource";
    public static final String PARAM_L2_NORM_FILE = "l2NormFile";
    public static final String PARAM_CHECKER_MODEL_FOLDER = "checkerModelFolder";
    public static final String PARAM_COMPONENT_REGISTER_PATH = "componentRegister";
    public static final String PARAM_FIELD_NAME = "fieldName";
    public static final String PARAM_FIELDS = "fields";
    public static final String PARAM_KEEP_ONLY_ANSWERS = "keepOnlyAnswers";
    /* Contains information about preprocessor: file identifier, html element “class” attribute. */
    public static final String PARAM_PREPROCESSOR_CONFIGURATIONS = "preprocessorConfigurations";
    public static final String PARAM_TOKENIZER_IDS_FILE = "tokenizerIdsFile";
    public static final String PARAM_TOKENIZER_STATISTICS_FOLDER = "tokenizerStatisticsFolder";
    /**
     * This is the parameter key. AGGREGATED_TOKENIZER_STATISTICS_FILE_NAME below is the default
     * file name, a separate string.
     */
    public static final String PARAM_AGGREGATED_TOKENIZER_STATISTICS_FILE = "aggregatedTokenizerStatistics";

    public static final String AGGREGATED_TOKENIZER_STATISTICS_FILE_NAME = "aggregated-tokenizer-statistics.csv";
    /**
     * Has the same value as ConfigurationConstants.SEQUENCE_OF_OUTCOME_PROCESSOR_CLASS_NAME, so
     * both constants look up one parameter.
     */
    public static final String PARAM_SEQUENCE_OF_OUTCOME_PROCESSOR_CLASS_NAME = "sequenceOfOutcomeProcessorClassName";

    public static final String TOKENIZER_IDS_FILE_NAME = "tokenizer-ids.txt";

    // Files with different experiment data
    public static final String BEST_EXPERIMENT_FILE_NAME = "best-experiment.txt";
    public static final String EVALUATION_RESULTS_FILE_NAME = "evaluation-results.txt";
    public static final String AVG_EVALUATION_RESULTS_FILE_NAME = "avg-evaluation-results.txt";
    /**
     * These two names begin with an underscore and have no extension, unlike the other file names
     * here.
     */
    public static final String NUMBER_OF_DOCUMENTS_BY_FIELD_FILENAME = "_number_of_documents_by_field";
    public static final String NUMBER_OF_DOCUMENTS_BY_CLASS_FILENAME = "_number_of_documents_by_class";
    public static final String PARAMETERS_FILE_NAME = "parameters.json";
    public static final String EXTRACTOR_IDS_FILE_NAME = "extractor-ids.txt";
    public static final String HEURISTIC_RESULTS_FOLDER = "heuristic";
    public static final String HEURISTIC_RESULTS_FILE_NAME = "heuristic-results.csv";
    public static final String PARAM_LANGUAGE_MODEL_FOLDER = "languageModelFolder";
    public static final String SET_BY_CATEGORY_FILE_NAME = "setByCategory.txt";

    // Folders with pipeline results
    public static final String PARAM_WORKING_DIR = "workingDir";
    public static final String PARAM_TRAIN_SET_DIR = "trainSetDir";
    public static final String PARAM_TEST_SET_DIR = "testSetDir";
    public static final String PARAM_SPLIT_PRE_DIR = "splitPreDir";
    public static final String PARAM_SPLIT_DIR = "splitDir";

    /**
     * Both suffixes start with a dot and are meant to follow a base name; for example, "fold1"
     * becomes "fold1.results.json".
     */
    public static final String EVALUATION_RESULTS_FILE_SUFFIX = ".results.json";
    public static final String EVALUATION_DOCUMENT_RESULT_FILE_SUFFIX = ".documentResult.json";

    /**
     * Written out in full rather than as RESOURCES_DIR + "lookup/", so changing RESOURCES_DIR does
     * not move this folder. The same holds for CORRECTIONS_RESOURCES_DIR.
     */
    public static final String HISTORICAL_LOOKUP_DIR = "resources/lookup/";
    public static final String CORRECTIONS_DIR = "corrections/";
    public static final String RESOURCES_DIR = "resources/";
    public static final String REF_DATA_DIR = "ref-data/";
    public static final String DICTIONARIES_DIR = "dictionaries/";
    public static final String TEST_SET_DIR = "test-set/";
    public static final String CORRECTIONS_RESOURCES_DIR = "resources/corrections/";
    public static final String REPLACER_DIR = "Replacer/";

    public static final String DEFAULT_FIELD_NAME = "default";
    public static final String MODEL_RESULTS_ZIP_FILE = "model-results.zip";

    /**
     * The leading underscore sets this split name apart from ordinary split names.
     */
    public static final String SPLIT_ALL_DOCUMENTS = "_all";

    public static final String FE_BENCHMARK_RESULTS_FILE = "fe-benchmark-result.csv";
    public static final String ANNOTATOR_BENCHMARK_RESULTS_FILE = "annotator-benchmark-result.csv";

    public static final String EXPERIMENT_COMBINED_RESULTS = "combined-results";
    public static final String SCORE_ACCURACY_MODEL_FILE_NAME = "score-accuracy-model";
    public static final String SCORE_ACCURACY_CHART_FILE_NAME = "score-accuracy-chart.png";
    public static final String BEST_FEATURES_NORMS_FILE_NAME = "best-features-norms.csv";
    public static final String FILTERED_FEATURES_FILE_NAME = "filtered-features.txt";
    public static final String BEST_EXTRACTORS_IDS_FILE_NAME = "extractors-id-best.txt";
    /**
     * Has no trailing slash, unlike the folder constants below, so a separator must be added when
     * joining a file name to it.
     */
    public static final String CHECKER_MODEL_DIR = "checker-model";

    public static final String STATISTICS = "statistics/";

    public static final String RAW_DIR = "raw/";
    public static final String FINAL_DIR = "final/";
    public static final String FEATURES_DIR = "features/";
    public static final String SCORE_ACCURACY_DIR = "score-accuracy/";

    public static final String MODEL_HPO_PARAMS_FILE = "model.hpo.params";

    public static final String HPO_ALGORITHM_STATISTICS_FILE = "hpo-algorithm-statistics.csv";

    /**
     * Private constructor, so the class only serves as a holder of constants.
     */
    private PipelineConstants() {
    }
}
