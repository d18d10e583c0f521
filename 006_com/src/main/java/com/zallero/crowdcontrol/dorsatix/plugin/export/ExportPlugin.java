/*
 * Builds the question and answer records for one submission data item during a scraper run and
 * passes them on through an ExportPluginResult, which it stores in the context as exportResult.
 * executePlugin reads the task item, submission data item, previous data and assignment from the
 * context, creates an empty question, can seed it with original data, and then runs its body.
 * Child column processors can reach this instance through enclosing and feed it through addAnswer,
 * getRules and the public setters. After the body runs, the collected answers become prefixed
 * assignment answers and queued multiple answers join the question. The columns can then be
 * reordered, and the question is stored whole or split into one question per multiple answer.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.export;

import com.zallero.crowdcontrol.dorsatix.AwsHitAssignmentAnswerDto;
import com.zallero.crowdcontrol.dorsatix.AwsHitAssignmentDto;
import com.zallero.crowdcontrol.dorsatix.AwsHitQuestionAnswerItemDto;
import com.zallero.crowdcontrol.dorsatix.AwsHitQuestionDto;
import com.zallero.crowdcontrol.dorsatix.AwsHitQuestionItemDto;
import com.zallero.crowdcontrol.dorsatix.HitSubmissionDataItemDto;
import com.zallero.crowdcontrol.dorsatix.HitSubmissionDataItemValueDto;
import com.zallero.crowdcontrol.dorsatix.PreviousData;
import com.zallero.crowdcontrol.dorsatix.RunDto;
import com.zallero.crowdcontrol.dorsatix.SnapshotParamsDto;
import com.zallero.crowdcontrol.dorsatix.DorsaTixTaskItem;
import com.zallero.crowdcontrol.dorsatix.util.DorsaTixUtil;
import com.google.common.base.Splitter;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.json.simple.JSONValue;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.dorsatix.exception.PluginException;
import org.dorsatix.runtime.Scraper;
import org.dorsatix.runtime.ScraperContext;
import org.dorsatix.runtime.processors.DorsaTixPlugin;
import org.dorsatix.runtime.variables.ListVariable;
import org.dorsatix.runtime.variables.Variable;

public class ExportPlugin extends DorsaTixPlugin {

    private static final Logger logger = LoggerFactory.getLogger(ExportPlugin.class);

    private static final String ATTRIBUTE_INCLUDE_ORIGINAL_DATA = "include-original-data";
    private static final String ATTRIBUTE_COLUMN_NAME_CASE = "column-name-case";
    private static final String ATTRIBUTE_EXPORT_TYPE = "export-type";
    private static final String ATTRIBUTE_EXPORT_COLUMNS = "export-columns";

    private static final String PLUGIN_NAME = "export";
    private static final String DEFAULT_SNAPSHOT_TYPE = "CSV";
    private static final String DEFAULT_COLUMN_NAME_CASE = "keep";

    @Deprecated
    private static final String ATTRIBUTE_DATA_ONLY = "data-only";
    @Deprecated
    private static final String ATTRIBUTE_EXTERNAL_URL = "external-url";
    @Deprecated
    private static final String ATTRIBUTE_COST = "cost";

    /**
     * Pairs queued by addAnswer with isMultiple set, kept in call order with repeated keys
     * allowed, for example two entries for one column. fillAssignmentAnswersList reads them, they
     * are added to the question when wasMultiplying is set, and their keys decide which fields a
     * split covers.
     */
    private final List<AnswerItemData> multiPlyingList = new ArrayList<>();

    private AwsHitQuestionDto awsHitQuestion;
    private HitSubmissionDataItemDto hitSubmissionDataItem;
    private PreviousData previousData;
    private AwsHitAssignmentDto assignment;
    private List<AwsHitAssignmentAnswerDto> awsHitAssignmentAnswers;
    /**
     * In the shown code these three flags change only through their public setters, so the body's
     * processors decide them. isResult picks which save branch runs, wasMultiplying picks how
     * values are added to the question, and splitResults decides whether the question is split.
     */
    private boolean isResult;
    private boolean wasMultiplying;
    private boolean splitResults;
    /**
     * Insertion-ordered map, reached through getRules, which executePlugin serializes to JSON as
     * the assignment's applied rules.
     */
    private final Map<String, String> rules = new LinkedHashMap<>();

    private final ExportPluginResult exportResult = new ExportPluginResult();

    @Override
    public String getName() {
        return PLUGIN_NAME;
    }

    @Override
    public Variable executePlugin(Scraper scraper, ScraperContext context) {
        // All four objects are looked up under fixed names before the try block, so a failure here
        // is not logged or wrapped in a PluginException by the catch below.
        DorsaTixTaskItem dorsaTixItem = (DorsaTixTaskItem) DorsaTixUtil.getWrappedObjFromContext(context,
                "item");
        hitSubmissionDataItem = (HitSubmissionDataItemDto) DorsaTixUtil.getWrappedObjFromContext(context,
                "hit_submission_data_item");
        previousData = ((PreviousData) DorsaTixUtil.getWrappedObjFromContext(context, "prevData"));
        assignment  = (AwsHitAssignmentDto) DorsaTixUtil.getWrappedObjFromContext(context,
                "assignment");

        Variable workerPrefixVar = context.getVar("machineWorkerPrefix");
        String workerPrefix = null;
        // When machineWorkerPrefix exists, it must be a ListVariable whose first element wraps a
        // String. When it is absent, the prefix stays null.
        if (workerPrefixVar != null) workerPrefix = (String) ((ListVariable) workerPrefixVar).get(0).getWrappedObject();
        exportResult.setWorkerPrefix(workerPrefix);

        logger.debug("Executing export web harvest plugin for HSDI {}", hitSubmissionDataItem);

        try {
            // The hit id comes from the assignment's AWS hit, so the assignment must carry one.
            awsHitQuestion = createInitialAwsHitQuestion(dorsaTixItem, hitSubmissionDataItem,
                assignment.getAwsHit().getId());

            // Replaced on every call, so assignment answers never carry over from an earlier
            // execution.
            awsHitAssignmentAnswers = new ArrayList<>();

            final RunDto run = dorsaTixItem.getRun();

            // Snapshot type and params are put on exportResult only when the run has no snapshot
            // params; otherwise this call does not touch them.
            if (StringUtils.isBlank(run.getSnapshotParams())) {
                addSnapshotParameters(scraper);
            }

            // The default passed here is false, while getSnapshotParams passes true for the same
            // attribute.
            final boolean includeOriginalData = evaluateAttributeAsBoolean(ATTRIBUTE_INCLUDE_ORIGINAL_DATA, false,
                    scraper);

            // Original data goes into the question before the body runs, so answers from the body
            // are added after it. wasMultiplying is read with whatever value it held before this
            // body run.
            if (includeOriginalData) {
                includeOriginalData(awsHitQuestion, hitSubmissionDataItem, previousData);
            }

            // Runs the nested processors, and the variable they produce is what this method
            // returns.
            final Variable result = executeBody(scraper, context);

            // Runs before the multiplied values are added to the question, so its pass over the
            // question items sees only single answers and original data. Multiplied values reach
            // the answers only through multiPlyingList.
            fillAssignmentAnswersList();

            final Long hitId = dorsaTixItem.getSubmission().getAwsHitId();
            final Long runId = run.getRunId();

            logger.debug("Initial aws hit question created and ready to be filled by data. Hit id = '{}', run id = '{}'",
                    hitId, runId);

            // Every queued pair is added, including repeats: two entries for "tag" both go into
            // the question.
            if (wasMultiplying) {
                for (AnswerItemData itemData : multiPlyingList) {
                    final String formInputName = itemData.getKey();
                    final String formInputValue = itemData.getValue();
                    awsHitQuestion.addAnswerItemDuplicatePossibility(formInputName, formInputValue, true, -1);
                }
            }

            logger.debug("Aws hit question filled by original data due to include-original-data = {}",
                    includeOriginalData);

            // A map holding source→x serializes to {"source":"x"}, and an empty map gives {}.
            final String rulesJson = JSONValue.toJSONString(rules);

            assignment.setAppliedRules(rulesJson);

            final String exportColumns = evaluateAttribute(ATTRIBUTE_EXPORT_COLUMNS, scraper);

            if (StringUtils.isNotBlank(exportColumns)) {
                sortQuestionItems(awsHitQuestion, exportColumns);
                }

            // Both branches store the assignment and the question or its splits. Only the result
            // branch replaces exportResult's assignment answers with the list built above.
            if (isResult) {
                logger.debug(
                        "Child elements was successfully executed, result is that aws hit question is filled and "
                                + "ready to be saved... Hit id = {}, run id = {}",
                        hitId, runId);

                completeMachineRunSubmission(assignment, awsHitQuestion, awsHitAssignmentAnswers);

                logger.debug("Aws hit question successfully saved, submission is completed. Hit id = {}, run id = {}",
                        hitId, runId);
            } else {
                logger.debug(
                        "Child elements was successfully executed, but there is nothing to save for current aws hit question."
                        + "Export plugin skip current aws hit question.");

                completeMachineRunSubmission(assignment, awsHitQuestion);
            }

            // The result is stored in the context in both branches, including when there was
            // nothing to save.
            scraper.addVariableToContext("exportResult", exportResult);

            return result;
        } catch (Exception e) {
            logger.error("Export plugin on HSDI #{}: exception occurred.", hitSubmissionDataItem.getId(), e);
            throw new PluginException(e);
        }
    }

    /**
     * The mode of the latest call wins for a name. For example, a multiple call drops any single
     * answer of that name from the question and queues the pair, and a later single call for "tag"
     * removes every queued "tag" pair. The question must already exist, so calls only work once
     * executePlugin has started.
     */
    public void addAnswer(String name, String value, boolean isMultiple) {
        if (isMultiple) {
            getAwsHitQuestion().getQuestionItems().remove(name);
            multiPlyingList.add(new AnswerItemData(name, value));
        } else {
            multiPlyingList.removeIf(aid -> aid.getKey().equals(name));
            awsHitQuestion.addAnswerItemWithoutDuplicate(name, value, true, -1);
        }
    }

    /**
     * Multiplied pairs come first, in queue order, followed by one answer per question item taken
     * from its first answer item. A question item with no answer items makes get(0) throw.
     */
    private void fillAssignmentAnswersList() {
        for (AnswerItemData answerItemData : multiPlyingList) {
            awsHitAssignmentAnswers.add(populateAssignmentAnswer(hitSubmissionDataItem, answerItemData.getKey(),
                    answerItemData.getValue()));
        }
        Set<Entry<String, AwsHitQuestionItemDto>> questionItemEntries = awsHitQuestion
                .getQuestionItems()
                .entrySet();
        for (Entry<String, AwsHitQuestionItemDto> entry : questionItemEntries) {
            awsHitAssignmentAnswers.add(populateAssignmentAnswer(hitSubmissionDataItem, entry.getKey(),
                    entry.getValue().getAnswerItems().get(0).getFormInputValue()));
        }
    }

    /**
     * Scopes each answer name to its data item: id 42 with key "price" gives "42_price".
     */
    private AwsHitAssignmentAnswerDto populateAssignmentAnswer(HitSubmissionDataItemDto hitSubmissionDataItem,
            String key, String value) {
        final AwsHitAssignmentAnswerDto assignmentAnswer = new AwsHitAssignmentAnswerDto();
        final String prefix = hitSubmissionDataItem.getId() + "_";
        assignmentAnswer.setFormInputName(prefix + key);
        assignmentAnswer.setFormInputValue(value);
        return assignmentAnswer;
    }

    /**
     * Reorders the items to follow export-columns and keeps the rest after them. For example,
     * items b, a, c with export-columns " A, b ,," split into [A, b] and end up as a, b, c.
     */
    private void sortQuestionItems(AwsHitQuestionDto question, String exportColumns) {

        List<String> columns = Lists.newArrayList(Splitter.on(',')
                .trimResults()
                .omitEmptyStrings()
                .split(exportColumns));

        Map<String, AwsHitQuestionItemDto> questionItems = question.getQuestionItems();

        Map<String, AwsHitQuestionItemDto> result = new LinkedHashMap<>();

        for (String exportColumn : columns) {

            Iterator<Entry<String, AwsHitQuestionItemDto>> it = questionItems.entrySet().iterator();

            while (it.hasNext()) {
                Entry<String, AwsHitQuestionItemDto> entry = it.next();

                String originalColumn = entry.getKey();
                AwsHitQuestionItemDto questionItem = entry.getValue();

                // Matching ignores case and takes only the first matching key per column, and the
                // key keeps its original spelling. A listed name that matches no item is ignored.
                if (exportColumn.equalsIgnoreCase(originalColumn)) {
                    result.put(originalColumn, questionItem);
                    it.remove();
                    break;
                }
            }
        }

        // Items not named in export-columns follow the listed ones in their original relative
        // order.
        result.putAll(questionItems);

        question.setQuestionItems(result);
    }

    /**
     * Gathers column name case (default "keep" when empty), the raw export-columns text, and
     * include-original-data with true as the default.
     */
    private SnapshotParamsDto getSnapshotParams(Scraper scraper) {
        final SnapshotParamsDto params = new SnapshotParamsDto();

        String columnNameCase = evaluateAttribute(ATTRIBUTE_COLUMN_NAME_CASE, scraper);
        if (StringUtils.isEmpty(columnNameCase)) {
            columnNameCase = DEFAULT_COLUMN_NAME_CASE;
        }

        params.setColumnNameCase(columnNameCase);

        final String exportColumns = getExportColumns(scraper);

        params.setExportColumns(exportColumns);

        final boolean includeOriginalData = evaluateAttributeAsBoolean(ATTRIBUTE_INCLUDE_ORIGINAL_DATA, true, scraper);

        params.setIncludeOriginalData(includeOriginalData);

        return params;
    }

    private void completeMachineRunSubmission(AwsHitAssignmentDto assignment,
            AwsHitQuestionDto awsHitQuestion,
            List<AwsHitAssignmentAnswerDto> assignmentAnswers) {
        // The two-argument form is reused, and then the given answers list is handed to the result
        // as is.
        completeMachineRunSubmission(assignment, awsHitQuestion);
        exportResult.setAssignmentAnswers(assignmentAnswers);
    }

    private void completeMachineRunSubmission(AwsHitAssignmentDto assignment, AwsHitQuestionDto awsHitQuestion) {

        exportResult.setAssignment(assignment);

        // Splitting also marks the assignment's AWS hit as split; otherwise exactly one question
        // is added.
        if (splitResults) {
            splitAndInsertAwsHitQuestion(awsHitQuestion);
            assignment.getAwsHit().setSplitted(true);
        } else {
            exportResult.addQuestion(awsHitQuestion);
        }
    }

    /**
     * Produces one question per answer of the multiplied fields. For example, with split fields
     * [color, size], if color's item holds 2 answer items, two questions come out, and question i
     * takes answer item i of every split field.
     */
    private void splitAndInsertAwsHitQuestion(AwsHitQuestionDto question) {
        Set<String> fieldsToSplit = extractFieldsFromMultiplyList();

        // When nothing was queued as multiple, the whole question is stored once despite
        // splitResults.
        if (fieldsToSplit.isEmpty()) {
            logger.warn("Multi-column plugin set split-results=true, but no multiply fields found. Skip splitting results");
            exportResult.addQuestion(question);
        } else {
            String firstSplitColumn = fieldsToSplit.iterator().next();
            // The count comes from the first split field alone. That field must be present in the
            // question, and every split field needs at least that many answer items; otherwise the
            // get calls throw and executePlugin rethrows the error.
            int numAnswers = question.getQuestionItems().get(firstSplitColumn).getAnswerItems().size();

            logger.debug("Split to {} questions", numAnswers);

            for (int i = 0; i < numAnswers; i++) {
                // Clone the question but not its answers.
                AwsHitQuestionDto copyQuestion = question.cloneWithoutAnswers();
                cloneOriginalData(question, copyQuestion, fieldsToSplit);
                for (String fieldToSplit : fieldsToSplit) {
                    AwsHitQuestionItemDto originalItem = question.getQuestionItems().get(fieldToSplit);
                    AwsHitQuestionAnswerItemDto answerItem = originalItem.getAnswerItems().get(i);
                    // Each split field gets a fresh item holding exactly one answer, with its
                    // maximum total answers set to 1.
                    AwsHitQuestionItemDto item = originalItem.cloneWithoutData();
                    item.getAnswerItems().add(answerItem);
                    item.setMaxTotalAnswers(1);
                    copyQuestion.getQuestionItems().put(fieldToSplit, item);
                }
                exportResult.addQuestion(copyQuestion);
            }
        }
    }

    /**
     * Copies the non-split items by reference, so every split question shares the same item
     * objects for those columns.
     */
    private void cloneOriginalData(AwsHitQuestionDto question,
            AwsHitQuestionDto copyQuestion, Set<String> fieldsToSplit) {
        for (Entry<String, AwsHitQuestionItemDto> entry : question.getQuestionItems()
                .entrySet()) {
            String columnName = entry.getKey();
            if (!fieldsToSplit.contains(columnName)) {
                AwsHitQuestionItemDto item = entry.getValue();
                copyQuestion.getQuestionItems().put(columnName, item);
            }
        }
    }

    /**
     * Keys are deduplicated in first-seen order, so the first multiplied column decides the split
     * count.
     */
    private Set<String> extractFieldsFromMultiplyList() {
        Set<String> fields = new LinkedHashSet<>();
        for (AnswerItemData itemData : multiPlyingList) {
            fields.add(itemData.getKey());
        }
        return fields;
    }

    private void includeOriginalData(AwsHitQuestionDto awsHitQuestion,
            HitSubmissionDataItemDto hitSubmissionDataItem, PreviousData prevData) {

        // Values are added one per data item value, in list order; wasMultiplying chooses which
        // add method is used.
        final List<HitSubmissionDataItemValueDto> values = hitSubmissionDataItem.getItemValueList();

        for (HitSubmissionDataItemValueDto value : values) {
            if (wasMultiplying) {
                awsHitQuestion.addAnswerItemDuplicatePossibility(value.getName(), value.getValue(), true, -1);
            } else {
                awsHitQuestion.addAnswerItemWithoutDuplicateForOriginalData(value.getName(), value.getValue(), true,
                        -1);
            }
        }

        Map<String, List<String>> allAnswers = prevData.getAllAnswers();
        // Previous answers are added after the data item's own values.
        includeOriginalData(awsHitQuestion, allAnswers);
    }

    /**
     * Adds only the first non-blank value per key. For example, ["", " ", "x", "y"] adds "x", and
     * a key whose values are all blank adds nothing.
     */
    private void includeOriginalData(AwsHitQuestionDto awsHitQuestion,
            Map<String, java.util.List<String>> allAnswers) {
        for (Entry<String, List<String>> answers : allAnswers.entrySet()) {
            final String key = answers.getKey();
            final List<String> answerValues = answers.getValue();
            if (!answerValues.isEmpty()) {
                answerValues.stream()
                        .filter(StringUtils::isNotBlank)
                        .findFirst()
                        .ifPresent(value -> {
                            if (wasMultiplying) {
                                awsHitQuestion.addAnswerItemDuplicatePossibility(key, value, true, -1);
                            } else {
                                awsHitQuestion.addAnswerItemWithoutDuplicateForOriginalData(key, value, true, -1);
                            }
                        });
            }
        }
    }

    /**
     * The question id is the data item id as text, the gold flag is false, and the question has no
     * answers yet.
     */
    private AwsHitQuestionDto createInitialAwsHitQuestion(DorsaTixTaskItem dorsaTixItem,
            HitSubmissionDataItemDto item, Long hitId) {

        final AwsHitQuestionDto dto = new AwsHitQuestionDto();

        dto.setRunId(dorsaTixItem.getRun().getRunId());
        dto.setQuestionId(String.valueOf(item.getId()));
        dto.setGold(false);
        dto.setHitId(hitId);

        return dto;
    }

    /**
     * Attributes the export tag accepts, of which only include-original-data is required.
     */
    public String[] getValidAttributes() {
        return new String[] { ATTRIBUTE_INCLUDE_ORIGINAL_DATA, ATTRIBUTE_EXTERNAL_URL,
                ATTRIBUTE_COST, ATTRIBUTE_EXPORT_TYPE,
                ATTRIBUTE_EXPORT_COLUMNS, ATTRIBUTE_COLUMN_NAME_CASE, ATTRIBUTE_DATA_ONLY };
    }

    @Override
    public String[] getRequiredAttributes() {
        return new String[] { ATTRIBUTE_INCLUDE_ORIGINAL_DATA };
    }

    public Class<?>[] getDependantProcessors() {
        return new Class<?>[] { SingleColumnPlugin.class, MultiColumnPlugin.class };
    }

    public PreviousData getPreviousData() {
        return previousData;
    }

    public AwsHitQuestionDto getAwsHitQuestion() {
        return awsHitQuestion;
    }

    public HitSubmissionDataItemDto getHitSubmissionDataItem() {
        return hitSubmissionDataItem;
    }

    public AwsHitAssignmentDto getAssignment() {
        return assignment;
    }

    public List<AwsHitAssignmentAnswerDto> getAwsHitAssignmentAnswers() {
        return awsHitAssignmentAnswers;
    }

    public void setIsResult(boolean result) {
        this.isResult = result;
    }

    public void setWasMultiplying(boolean wasMultiplying) {
        this.wasMultiplying = wasMultiplying;
    }

    public List<AnswerItemData> getMultiPlyingList() {
        return multiPlyingList;
    }

    public void setSplitResults(boolean splitResults) {
        this.splitResults = splitResults;
    }

    public Map<String, String> getRules() {
        return rules;
    }

    /**
     * The export a column plugin runs in; a column plugin outside an export fails.
     */
    static ExportPlugin enclosing(Scraper scraper, DorsaTixPlugin column) {
        ExportPlugin exportPlugin = scraper.getRunningProcessorOfType(ExportPlugin.class);
        if (exportPlugin == null) {
            throw new PluginException("<" + column.getName() + "> must be placed inside <export>");
        }
        return exportPlugin;
    }

    /**
     * The export type falls back to "CSV" when it evaluates empty.
     */
    private void addSnapshotParameters(Scraper scraper) {
        String snapshotType = evaluateAttribute(ATTRIBUTE_EXPORT_TYPE, scraper);

        if (StringUtils.isEmpty(snapshotType)) {
            snapshotType = DEFAULT_SNAPSHOT_TYPE;
        }

        exportResult.setSnapshotType(snapshotType);

        final SnapshotParamsDto params = getSnapshotParams(scraper);

        exportResult.setSnapshotParams(params);
    }

    private String getExportColumns(Scraper scraper) {
        return evaluateAttribute(ATTRIBUTE_EXPORT_COLUMNS, scraper);
    }

    /**
     * Immutable name and value pair, queued for multiplied answers.
     */
    public static class AnswerItemData {
        private final String key;
        private final String value;

        public AnswerItemData(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return "AnswerItemData [key=" + key + ", value=" + value + "]";
        }
    }
}
