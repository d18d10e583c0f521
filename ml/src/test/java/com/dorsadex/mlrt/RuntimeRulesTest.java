/*
 * Pins two runtime rules. SequenceOfBIESOTagsProcessor picks a consistent BIESO tag sequence from
 * per-element score maps instead of the best tag per element.
 * StringToIntergerPreferredOrderOutcomeEncoder numbers outcomes that belong to a preferred-order
 * group.
 */
package com.dorsadex.mlrt;

import com.dorsadex.nlp.uima.annotator.ie.sequence.Outcome;
import com.dorsadex.nlp.uima.annotator.ie.sequence.SequenceOfBIESOTagsProcessor;
import com.dorsadex.nlp.uima.liblinear.StringToIntergerPreferredOrderOutcomeEncoder;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

class RuntimeRulesTest {

    @Test
    void biesoSequenceNeverLeavesAChunkOpen() {
        // For the second element, E-total (0.7) loses to O (0.8) on its own. It is the only tag
        // that closes the B-total chunk, so the expected sequence accepts a lower score to stay
        // valid.
        List<Map<String, Double>> scores = List.of(
                Map.of("B-total", 0.9, "S-total", 0.6, "O", 0.1),
                Map.of("O", 0.8, "E-total", 0.7, "I-total", 0.1),
                Map.of("O", 0.9, "B-date", 0.2, "S-date", 0.3));

        List<String> names = new SequenceOfBIESOTagsProcessor().process(scores).stream()
                .map(Outcome::getName).collect(Collectors.toList());

        // best per element would be B-total, O, O: an unclosed chunk
        assertThat(names).containsExactly("B-total", "E-total", "O");
    }

    @Test
    void preferredOutcomeTakesItsLabelFromAnEarlierOutcome() {
        StringToIntergerPreferredOrderOutcomeEncoder encoder = new StringToIntergerPreferredOrderOutcomeEncoder("[[\"O\",\"S-total\"]]");

        // The asserted codes are: S-total, listed in the group, gets 2 before anything else is
        // encoded. A new outcome and O both get 1, and code 3 decodes to "other".
        assertThat(encoder.encode("S-total")).isEqualTo(2);
        assertThat(encoder.encode("other")).isEqualTo(1);
        assertThat(encoder.encode("O")).isEqualTo(1);
        assertThat(encoder.decode(3)).isEqualTo("other");
    }
}
