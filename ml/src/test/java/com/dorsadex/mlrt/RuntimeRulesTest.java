package com.dorsadex.mlrt;

import com.dorsadex.nlp.uima.annotator.ie.sequence.Outcome;
import com.dorsadex.nlp.uima.annotator.ie.sequence.SequenceOfBIESOTagsProcessor;
import com.dorsadex.nlp.uima.liblinear.StringToIntergerPreferredOrderOutcomeEncoder;
import com.dorsadex.nlp.uima.util.timeout.TimeLimitComponentExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

class RuntimeRulesTest {

    @Test
    void biesoSequenceNeverLeavesAChunkOpen() {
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

        assertThat(encoder.encode("S-total")).isEqualTo(2);
        assertThat(encoder.encode("other")).isEqualTo(1);
        assertThat(encoder.encode("O")).isEqualTo(1);
        assertThat(encoder.decode(3)).isEqualTo("other");
    }

    @Test
    void componentTimingOutTwiceIsBannedAndInterrupted() {
        List<String> components = List.of("slow", "fast");
        TimeLimitComponentExecutor<String> executor = new TimeLimitComponentExecutor.Builder<>(components)
                .checkPeriod(50, TimeUnit.MILLISECONDS)
                .numOfTimeoutsToBan(2)
                .interruptOnTimeout(true)
                .build();
        List<String> interrupted = new ArrayList<>();

        for (int document = 0; document < 3; document++) {
            executor.execute(controller -> {
                for (Optional<String> next = controller.poll(); next.isPresent(); next = controller.poll()) {
                    if ("slow".equals(next.get())) {
                        try {
                            Thread.sleep(2_000);
                        } catch (InterruptedException e) {
                            interrupted.add("slow");
                        }
                    }
                    controller.onCompleted(next.get());
                }
            });
            executor.onDocumentCompleted();
        }

        assertThat(interrupted).containsExactly("slow", "slow");
        List<String> offered = new ArrayList<>();
        executor.execute(controller -> controller.poll().ifPresent(offered::add));
        assertThat(offered).containsExactly("fast");
        assertThat(Thread.currentThread().isInterrupted()).isFalse();
    }
}
