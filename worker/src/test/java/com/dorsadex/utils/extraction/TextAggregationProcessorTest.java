/*
 * Merges three tagged versions of the same paragraph and compares the result with one expected
 * string.
 */
package com.dorsadex.utils.extraction;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * Tagged versions of one document merge into one, each tag with its votes.
 */
class TextAggregationProcessorTest {

    @Test
    void tagsAreRestoredByVotesAndOverlapsSkipped() {
        String agreed = "<p>Total: <amount>42</amount> EUR</p>";
        String other = "<p>Total: 4<amount>2 EUR</amount></p>";
        String withCurrency = "<p>Total: <amount tabnumber=\"2\">42</amount> <currency>EUR</currency></p>";

        // Votes are counted out of the three inputs. The amount tag around "42" appears in two
        // versions, giving 2/3, and keeps the tabnumber attribute from the version that had it.
        // The currency tag appears once, giving 1/3.
        String merged = TextAggregationProcessor.process(List.of(agreed, other, withCurrency), Set.of("amount", "currency"));

        // "2 eur" overlaps the agreed amount partly, so it is left out
        assertThat(merged).isEqualTo("<p>Total: <amount confidence=\"2/3\" tabnumber=\"2\">42</amount> "
                + "<currency confidence=\"1/3\">EUR</currency></p>");
    }
}
