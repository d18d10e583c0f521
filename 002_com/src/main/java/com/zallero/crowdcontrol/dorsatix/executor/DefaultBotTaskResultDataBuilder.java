/*
 * Collects record maps, shared columns and options through chained calls, then on build() turns
 * them into BotTaskResultData holding a list of question maps, each from column name to a list of
 * values. Original data comes from the task input's submission item values, filled in with the
 * first non-blank previous answers. In split mode it is merged into each record separately;
 * otherwise it is grouped with all records into one map of lists. Columns named in the export list
 * move to the front; reset() clears records, shared columns and the original-data flag but leaves
 * exportColumns as set.
 */
package com.zallero.crowdcontrol.dorsatix.executor;

import com.zallero.crowdcontrol.dorsatix.HitSubmissionDataItemValueDto;
import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import com.dorsadex.spa.bot.bep.BotTaskResultDataBuilder;
import com.dorsadex.spa.bot.bep.output.v1.BotTaskResultData;
import com.dorsadex.spa.bot.bep.output.v1.SnapshotData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BinaryOperator;

import org.apache.commons.lang3.StringUtils;

import static java.lang.String.format;
import static java.util.Collections.singletonList;
import static java.util.stream.Collectors.groupingBy;
import static java.util.stream.Collectors.mapping;
import static java.util.stream.Collectors.toList;
import static java.util.stream.Collectors.toMap;
import static java.util.stream.Stream.concat;
import static java.util.stream.Stream.of;
import static org.apache.commons.lang3.StringUtils.isNotBlank;

class DefaultBotTaskResultDataBuilder extends BotTaskResultDataBuilder<BotTaskResultData> {

    /**
     * Splits on commas, trims each piece and drops empty ones, so " a , ,b" yields [a, b].
     */
    private static final Splitter EXPORT_COLUMNS_SPLITTER = Splitter.on(',').trimResults().omitEmptyStrings();

    private final BotTaskResultData.Builder builder = new BotTaskResultData.Builder();
    private final DorsatixTaskInput taskInput;
    private final List<Map<String, String>> records = new ArrayList<>();
    /**
     * Insertion order is kept; adding the same name again replaces the earlier value.
     */
    private final Map<String, String> addToAll = new LinkedHashMap<>();
    private boolean includeOriginalData;
    private String exportColumns = null;

    DefaultBotTaskResultDataBuilder(final DorsatixTaskInput taskInput) {
        this.taskInput = taskInput;
        builder.assignmentSubmitTime(taskInput.getAssignment().getSubmitTime());
    }

    public BotTaskResultDataBuilder<BotTaskResultData> sendResultToExternalConnector() {
        builder.sendResultToExternalConnector(true);
        return this;
    }

    public BotTaskResultDataBuilder<BotTaskResultData> splitResults() {
        builder.splitResults(true);
        return this;
    }

    /**
     * The snapshot data is ignored and nothing is recorded.
     */
    @Deprecated
    public BotTaskResultDataBuilder<BotTaskResultData> snapshot(final SnapshotData data) {
        // unsupported now
        return this;
    }

    public BotTaskResultDataBuilder<BotTaskResultData> exportColumns(final String exportColumns) {
        this.exportColumns = exportColumns;
        return this;
    }

    public BotTaskResultDataBuilder<BotTaskResultData> includeOriginalData() {
        includeOriginalData = true;
        return this;
    }

    public BotTaskResultDataBuilder<BotTaskResultData> addRecord(final Map<String, String> recordData) {
        records.add(recordData);
        return this;
    }

    public BotTaskResultDataBuilder<BotTaskResultData> addColumnToAllRecords(final String name, final String value) {
        addToAll.put(name, value);
        return this;
    }

    public void reset() {
        addToAll.clear();
        records.clear();
        includeOriginalData = false;
        builder.reset();
    }

    @Override
    public BotTaskResultData release(final long dateTimeStamp) {
        // Builds from a fresh builder, so the accumulated records, flags and submit time take no
        // part in the release result.
        return new BotTaskResultData.Builder().releaseDate(dateTimeStamp).build();
    }

    @Override
    public BotTaskResultData build() {
        final List<LinkedHashMap<String, List<String>>> questions = buildQuestions();
        return builder.questions(questions).build();
    }

    private List<LinkedHashMap<String, List<String>>> buildQuestions() {
        final Map<String, String> originalData = buildOriginalData();

        final List<Map<String, List<String>>> result;
        // A null split flag counts as not split, since only Boolean.TRUE selects the split path.
        if (Boolean.TRUE.equals(builder.getSplitResults())) {
            result = buildSplitDataQuestions(originalData);
        } else {
            result = buildNoSplitData(originalData);
        }

        if (isNotBlank(exportColumns)) {
            final List<String> columns = Lists.newArrayList(EXPORT_COLUMNS_SPLITTER.split(exportColumns));
            return result.stream().map(storedRecord -> toSortedRecord(columns, storedRecord))
                    .collect(toList());
        } else {
            // Copies each map into a LinkedHashMap because the question list is typed to that
            // class; iteration order is preserved.
            return result.stream().map(LinkedHashMap::new).collect(toList());
        }
    }

    private Map<String, String> buildOriginalData() {
        if (includeOriginalData) {
            final Map<String, String> result = new LinkedHashMap<>();
            final List<HitSubmissionDataItemValueDto> values = taskInput.getHitSubmissionDataItem().getItemValueList();
            for (final HitSubmissionDataItemValueDto value : values) {
                result.put(value.getName(), value.getValue());
            }
            // Submission values are added first, so previous answers only fill names still absent;
            // a repeated item name keeps its last value.
            return addPreviousData(result);
        } else {
            return Collections.emptyMap();
        }
    }

    private Map<String, String> addPreviousData(final Map<String, String> result) {
        final Map<String, List<String>> allAnswers = taskInput.getPreviousData().getAllAnswers();
        for (final Map.Entry<String, List<String>> answer : allAnswers.entrySet()) {
            final List<String> answerValues = answer.getValue();
            // With previous {color: ["", "red"]} and no color yet, color becomes "red"; if every
            // value is blank, no entry is added.
            if (!answerValues.isEmpty() && !result.containsKey(answer.getKey())) {
                answerValues.stream()
                        .filter(StringUtils::isNotBlank)
                        .findFirst()
                        .ifPresent(value -> result.put(answer.getKey(), value));
            }
        }
        return result;
    }

    private List<Map<String, List<String>>> buildSplitDataQuestions(final Map<String, String> originalData) {
        if (records.isEmpty()) {
            // With no records the single question holds only the original data, and shared columns
            // are not added here.
            return Collections.singletonList(toMapListString(originalData));
        }
        final List<Map<String, List<String>>> result = new ArrayList<>();
        for (final Map<String, String> recordData : records) {
            // Order matters: record values override original data, and shared columns override
            // both.
            final Map<String, String> temp = new LinkedHashMap<>(originalData);
            temp.putAll(recordData);
            temp.putAll(addToAll);
            result.add(toMapListString(temp));
        }
        return result;
    }

    private List<Map<String, List<String>>> buildNoSplitData(final Map<String, String> originalData) {
        // Each key collects its values in order, original data first and then each record, so
        // original {a:1} with records {a:2} and {b:3} gives {a:[1,2], b:[3]}.
        final Map<String, List<String>> out = concat(of(originalData), records.stream())
                .flatMap(map -> map.entrySet().stream())
                .collect(groupingBy(
                Map.Entry<String, String>::getKey,
                LinkedHashMap::new,
                mapping(Map.Entry<String, String>::getValue, toList())
        ));

        // A shared column replaces any grouped list for that name with a one-value list.
        addToAll.forEach((name, value) -> out.put(name, singletonList(value)));

        return singletonList(out);
    }

    private LinkedHashMap<String, List<String>> toSortedRecord(final List<String> columns, final Map<String, List<String>> storedRecord) {
        final LinkedHashMap<String, List<String>> result = new LinkedHashMap<>();
        for (String exportColumn : columns) {
            // For each export column, the first remaining entry whose key matches ignoring case is
            // moved and removed from storedRecord, so a later column naming the same key finds
            // nothing. With columns [B, a] and record {a, b, c} the result is {b, a, c}, and keys
            // keep their stored case.
            final Iterator<Map.Entry<String, List<String>>> it = storedRecord.entrySet().iterator();
            while (it.hasNext()) {
                final Map.Entry<String, List<String>> entry = it.next();
                final String originalColumn = entry.getKey();
                final List<String> questionItem = entry.getValue();
                if (exportColumn.equalsIgnoreCase(originalColumn)) {
                    result.put(originalColumn, questionItem);
                    it.remove();
                    break;
                }
            }
        }
        // Entries no export column matched follow in their stored order.
        result.putAll(storedRecord);
        return result;
    }

    /**
     * Wraps each value in a one-element list, keeping key order.
     */
    private LinkedHashMap<String, List<String>> toMapListString(final Map<String, String> source) {
        return source.entrySet().stream()
                .collect(toMap(
                Map.Entry<String, String>::getKey,
                e -> singletonList(e.getValue()),
                throwingMerger(),
                LinkedHashMap::new
        )
        );
    }

    /**
     * Source entries come from a Map, so keys are distinct and this merger is never reached by
     * toMapListString.
     */
    private static <T> BinaryOperator<T> throwingMerger() {
        return (u, v) -> {
            throw new IllegalStateException(format("Duplicate key %s", u));
        };
    }
}
