/*
 * Bundles an operation's outcome: a validity flag that starts false, an errors list and an output
 * map. Both collections are raw-typed and start empty rather than null.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OperationResultDTO {
    private boolean valid = false;

    private List errors = new ArrayList();

    private Map output = new HashMap();

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    /**
     * Returns the held list itself, so callers can add errors to it directly; setErrors swaps in
     * another list, which may be null.
     */
    public List getErrors() {
        return errors;
    }

    public void setErrors(List errors) {
        this.errors = errors;
    }

    public Map getOutput() {
        return output;
    }

    public void setOutput(Map output) {
        this.output = output;
    }

    @Override
    public String toString() {
        return "OperationResultDTO{" +
                "valid=" + valid +
                ", errors=" + errors +
                ", output=" + output +
                '}';
    }
}
