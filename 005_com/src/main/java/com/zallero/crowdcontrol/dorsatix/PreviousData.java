/*
 * Holds earlier answers for a task in two maps keyed by question name, each mapping to that
 * question's answer list. One map has only the approved answers and the other has all of them.
 */
package com.zallero.crowdcontrol.dorsatix;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers earlier steps gave for the task, by question name.
 */
public class PreviousData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * LinkedHashMap keeps question names in insertion order, so iteration follows the order the
     * answers were put in.
     */
    private Map<String, List<String>> approvedAnswers = new LinkedHashMap<>();
    /**
     * Starts empty like approvedAnswers. Either setter may swap in any map, including null, and
     * that map is stored as given.
     */
    private Map<String, List<String>> allAnswers = new LinkedHashMap<>();

    public Map<String, List<String>> getApprovedAnswers() {
        return approvedAnswers;
    }

    public void setApprovedAnswers(Map<String, List<String>> approvedAnswers) {
        this.approvedAnswers = approvedAnswers;
    }

    public Map<String, List<String>> getAllAnswers() {
        return allAnswers;
    }

    public void setAllAnswers(Map<String, List<String>> allAnswers) {
        this.allAnswers = allAnswers;
    }
}
