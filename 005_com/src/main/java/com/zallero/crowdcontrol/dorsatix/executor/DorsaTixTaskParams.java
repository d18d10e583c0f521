/*
 * Holds the string keys under which task data entries are looked up. The In keys are read by
 * DorsaTixTaskConverter to build a DorsatixTaskInput; the converter reads none of the deprecated
 * Out keys.
 */
package com.zallero.crowdcontrol.dorsatix.executor;

public final class DorsaTixTaskParams {

    /**
     * Keys read by DorsaTixTaskConverter. Renaming a value breaks lookups in task data that was
     * already built with the old name.
     */
    public static final class In {
        public static final String CAMPAIGN = "campaign";
        public static final String RUN = "run";
        /**
         * The three taskItem keys supply the submission, run and campaign parts of
         * DorsaTixTaskItem.
         */
        public static final String TASK_ITEM_SUBMISSION = "taskItem.submission";
        public static final String TASK_ITEM_RUN = "taskItem.run";
        public static final String TASK_ITEM_CAMPAIGN = "taskItem.campaign";
        public static final String PREVIOUS_DATA = "previousData";
        /**
         * Maps to a string-to-string map; when the key is absent the converter substitutes an
         * empty map.
         */
        public static final String INPUT_DATA = "inputData";
        /**
         * Holds a Long that becomes the id of the HitSubmissionDataItemDto built from the input
         * data, not of DorsaTixTaskItem.
         */
        public static final String HIT_SUBMISSION_DATA_ITEM_ID = "taskItem.id";
        public static final String ASSIGNMENT = "assignment";
        public static final String INSTANCE_CONFIGURATION = "instanceConfiguration";
        /**
         * The DatabaseProperties under this key get the configuration's connection properties
         * added when both are present.
         */
        public static final String DATA_STORE_PROPERTIES = "dataStoreProperties";
        public static final String AUTHOR = "author";
        /**
         * The map under this key replaces DorsatixTaskInput's included configs outright rather
         * than being merged into them.
         */
        public static final String INCLUDED_CONFIGS = "includedConfigs";

        private In() {
        }
    }

    /**
     * @deprecated do not use this
     */
    @Deprecated
    public static final class Out {
        public static final String WORKER_PREFIX = "workerPrefix";
        public static final String SNAPSHOT_TYPE = "snapshotType";
        public static final String COLUMN_NAME_CASE = "columnNameCase";
        public static final String EXPORT_COLUMNS = "exportColumns";
        public static final String INCLUDED_ORIGINAL_DATA = "includeOriginalData";
        public static final String ASSIGNMENT_ASSIGNMENTID = "assignment.assignmentid";
        public static final String ASSIGNMENT_HIT_ID = "assignment.hit.id";
        public static final String ASSIGNMENT_HIT_SPLITTED = "assignment.hit.splitted";
        public static final String ASSIGNMENT_SUBMIT_TIME = "assignment.submitTime";
        public static final String ASSIGNMENT_ACCEPT_TIME = "assignment.acceptTime";
        //result fields
        public static final String QUESTIONS = "questions";
        public static final String ASSIGNMENT_ANSWERS = "assignmentAnswers";
        public static final String SEND_RESULT_TO_EXTERNAL_CONNECTOR = "sendResultToExternalConnector";

        private Out() {
        }
    }

    private DorsaTixTaskParams() {
    }
}
