/*
 * Rule logic that ignores the request and returns the same RuleResponse instance on every match;
 * toString shows that response in rule descriptions.
 */
package com.dorsadex.devtools.test.server.http.rule.logic;

import com.dorsadex.devtools.test.server.http.rule.response.RuleResponse;

public class AlwaysReturn implements RuleLogic {

    private final RuleResponse response;

    public AlwaysReturn(RuleResponse response) {
        this.response = response;
    }

    @Override
    public RuleResponse getResponse(RuleMatch ruleMatch) {
        return response;
    }

    @Override
    public String toString() {
        return "alwaysReturn(" + response + ")";
    }

}
