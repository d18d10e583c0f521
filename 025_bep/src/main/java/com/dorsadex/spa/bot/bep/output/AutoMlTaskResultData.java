/*
 * Result holder for an AutoML task with no setters and a private constructor, so instances come
 * only from the modelExecuteResult factories. Each factory sets the execution result string, and
 * the longer ones add metaInfo and then modelExtraction. Fields a factory does not take stay null.
 */
package com.dorsadex.spa.bot.bep.output;

public class AutoMlTaskResultData extends AbstractBotTaskResultData {
    private String modelExecuteResult;
    private MetaInfo metaInfo;
    private String modelExtraction;

    private AutoMlTaskResultData() {
    }

    public static AutoMlTaskResultData modelExecuteResult(String modelExecuteResult) {
        AutoMlTaskResultData result = new AutoMlTaskResultData();
        result.modelExecuteResult = modelExecuteResult;

        return result;
    }

    public static AutoMlTaskResultData modelExecuteResult(String modelExecuteResult, MetaInfo metaInfo) {
        AutoMlTaskResultData result = new AutoMlTaskResultData();
        result.modelExecuteResult = modelExecuteResult;
        result.metaInfo = metaInfo;

        return result;
    }

    /**
     * Fullest overload; the one- and two-argument forms are the same steps with the trailing
     * fields left null.
     */
    public static AutoMlTaskResultData modelExecuteResult(String modelExecuteResult, MetaInfo metaInfo, String modelExtraction) {
        AutoMlTaskResultData result = new AutoMlTaskResultData();
        result.modelExecuteResult = modelExecuteResult;
        result.metaInfo = metaInfo;
        result.modelExtraction = modelExtraction;

        return result;
    }

    public String getModelExecuteResult() {
        return modelExecuteResult;
    }

    public MetaInfo getMetaInfo() {
        return metaInfo;
    }

    public String getModelExtraction() {
        return modelExtraction;
    }
}
