/*
 * Strategy that picks a response for one recorded request; lambdas qualify.
 */
package com.dorsadex.devtools.test.server.http.rule.logic;

import com.dorsadex.devtools.test.server.http.rule.response.RuleResponse;

@FunctionalInterface
public interface RuleLogic {

    RuleResponse getResponse(RuleMatch ruleMatch);

}
