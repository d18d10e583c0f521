/*
 * Trains tiny LibLinear models with ModelJars and runs the execution feature-extraction processors
 * against them. Each test builds a processor, calls initialize, process and destroy in that order,
 * then reads the labels, chunks or checker results left on the documents. Training features are
 * named "Regex_" plus a pattern, so the trained weights line up with the features extracted at run
 * time.
 */
package com.dorsadex.mlrt;

import com.dorsadex.automl.fe.annotator.ExecutionClassificationFeatureExtractionProcessor;
import com.dorsadex.nlp.automl.checkermodel.CheckerModelResult;
import com.dorsadex.nlp.automl.chunking.AutoMLChunk;
import com.dorsadex.nlp.automl.chunking.Chunk;
import com.dorsadex.nlp.automl.docparser.AutoMLDocumentParsers;
import com.dorsadex.nlp.automl.docparser.DocumentParserConfigurationData;
import com.dorsadex.nlp.uima.annotator.ExecutionIeFeatureExtractionProcessor;
import com.dorsadex.nlp.uima.fe.token.ElementTextRegexFE;
import com.dorsadex.vds.nlp.component.DocumentDefinition;
import com.dorsadex.vds.nlp.uima.util.AutoMLDocumentFactory;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.FeatureExtractor;
import com.dorsadex.vds.sdk.api.nlp.model.ClassificationDocument;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;
import com.dorsadex.vds.sdk.api.nlp.model.Label;
import com.dorsadex.vds.sdk.api.nlp.model.Line;
import com.dorsadex.vds.sdk.api.nlp.model.Token;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.assertj.core.api.Assertions.assertThat;

class ExecutionProcessorsTest {

    /**
     * (?is) makes matching case-insensitive and lets . cross line breaks, so any text containing
     * "invoice" in any case matches.
     */
    private static final String INVOICE_RE = "(?is).*invoice.*";
    private static final String RECEIPT_RE = "(?is).*receipt.*";
    private static final String AMOUNT_RE = "\\d+\\.\\d\\d";
    private static final String INTEGER_RE = "\\d+";
    private static final String WORD_RE = "[A-Za-z]+";

    /**
     * Ten balanced training lines: five invoice instances that carry only the invoice feature and
     * five receipt instances that carry only the receipt feature, so each feature alone points to
     * one class.
     */
    private static Path invoiceOrReceiptJar(Path folder) throws Exception {
        List<String> training = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            training.add(ModelJars.unifiedLine("invoice", "doc", 0, Map.of("Regex_" + INVOICE_RE, 1.0)));
            training.add(ModelJars.unifiedLine("receipt", "doc", 0, Map.of("Regex_" + RECEIPT_RE, 1.0)));
        }
        return ModelJars.trainLibLinearJar(folder, training);
    }

    @Test
    void classificationProcessorLabelsTheDocumentWithClassScores(@TempDir Path folder) throws Exception {
        Path jar = invoiceOrReceiptJar(folder);

        ExecutionClassificationFeatureExtractionProcessor processor = new ExecutionClassificationFeatureExtractionProcessor.Builder()
                .featureExtractors(List.<FeatureExtractor<?>>of(ElementTextRegexFE.isRegexpFE(INVOICE_RE), ElementTextRegexFE.isRegexpFE(RECEIPT_RE)))
                .languageModelFolder(folder.toString())
                .feTimeLimit(5)
                .classifierJarPath(jar.toString())
                .build();
        processor.initialize();
        // The text contains "Invoice" but not "receipt", so only the invoice feature fires.
        ClassificationDocument doc = AutoMLDocumentFactory.createClassificationDocument("c", "Invoice no. 7 for ACME", "doc-1");
        processor.process(doc);
        processor.destroy();

        // Scores are gathered by label name; both classes get a label, and the winner simply
        // scores higher.
        Map<String, Double> scores = doc.findLabels().stream()
                .collect(Collectors.toMap(Label::getName, l -> l.getScore().doubleValue()));
        assertThat(scores).containsOnlyKeys("invoice", "receipt");
        assertThat(scores.get("invoice")).isGreaterThan(0.5).isGreaterThan(scores.get("receipt"));
        // The invoice label spans the whole document text.
        assertThat(doc.findLabel("invoice")).get().satisfies(l -> assertThat(l.getText()).isEqualTo(doc.getText()));
    }

    /**
     * Sleeps until interrupted, then keeps the interrupt as the processor asks of extractors.
     */
    public static class SleepingFE implements FeatureExtractor<Element> {
        /**
         * Ids of the documents seen, plus "interrupted" when the sleep was cut short; the test
         * reads this list to prove the extractor ran only once.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public Collection<Feature> extract(Document document, Element element) {
            calls.add(document.getId());
            try {
                // Twenty seconds is far beyond the test's limit, so the sleep can only end
                // promptly if the processor interrupts it.
                Thread.sleep(20_000);
            } catch (InterruptedException e) {
                calls.add("interrupted");
                // Catching InterruptedException clears the flag; setting it again lets the caller
                // still see the interrupt.
                Thread.currentThread().interrupt();
            }
            // The receipt feature is returned even after an interrupt.
            return List.of(new Feature("Regex_" + RECEIPT_RE, 1));
        }
    }

    @Test
    void classificationExtractorOverItsTimeLimitIsInterruptedAndThenBanned(@TempDir Path folder) throws Exception {
        SleepingFE sleeping = new SleepingFE();
        // With a limit of 1, a ban after one timeout and interruption on, the first overrun both
        // interrupts the sleeping extractor and bans it for later documents.
        ExecutionClassificationFeatureExtractionProcessor processor = new ExecutionClassificationFeatureExtractionProcessor.Builder()
                .featureExtractors(List.<FeatureExtractor<?>>of(sleeping, ElementTextRegexFE.isRegexpFE(INVOICE_RE)))
                .languageModelFolder(folder.toString())
                .feTimeLimit(1)
                .numOfTimeoutsToBan(1)
                .interruptOnTimeout(true)
                .classifierJarPath(invoiceOrReceiptJar(folder).toString())
                .build();
        processor.initialize();
        ClassificationDocument first = AutoMLDocumentFactory.createClassificationDocument("c", "Invoice 1", "doc-1");
        ClassificationDocument second = AutoMLDocumentFactory.createClassificationDocument("c", "Invoice 2", "doc-2");
        processor.process(first);
        processor.process(second);
        processor.destroy();

        // Only doc-1 reached the sleeper: it was interrupted there and never called for doc-2.
        assertThat(sleeping.calls).containsExactly("doc-1", "interrupted");
        // the banned extractor's receipt feature is gone, so the invoice feature decides
        assertThat(second.findLabel("invoice").get().getScore().doubleValue()).isGreaterThan(0.5);
    }

    @Test
    void ieProcessorExtractsTheScoredChunk(@TempDir Path folder) throws Exception {
        // Token-level training: words and integers are outside any field ("O"), and amounts get
        // "S-total", from which a "total" chunk is expected.
        List<String> training = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            training.add(ModelJars.unifiedLine("O", "Total", 0, Map.of("Regex_" + WORD_RE, 1.0)));
            training.add(ModelJars.unifiedLine("O", "12", 0, Map.of("Regex_" + INTEGER_RE, 1.0)));
            training.add(ModelJars.unifiedLine("S-total", "45.10", 0, Map.of("Regex_" + AMOUNT_RE, 1.0)));
        }
        Path jar = ModelJars.trainLibLinearJar(folder.resolve("model"), training);
        // The checker training ties label 1 to the amount with a high S-total score and label 0 to
        // the integer with a low one. The checker model lives in its own folder, and the processor
        // is pointed at that folder rather than a jar path.
        List<String> checkerTraining = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            checkerTraining.add(ModelJars.unifiedLine("1", "45.10", 0, Map.of("Regex_" + AMOUNT_RE, 1.0, "checkerScore_S-total", 0.9)));
            checkerTraining.add(ModelJars.unifiedLine("0", "12", 0, Map.of("Regex_" + INTEGER_RE, 1.0, "checkerScore_S-total", 0.1)));
        }
        ModelJars.trainLibLinearJar(folder.resolve("checker"), checkerTraining);

        ExecutionIeFeatureExtractionProcessor<Line, Token, AutoMLChunk> processor =
                new ExecutionIeFeatureExtractionProcessor.Builder<>(Line.class, Token.class, AutoMLChunk.class)
                        .featureExtractors(List.<FeatureExtractor<?>>of(ElementTextRegexFE.isRegexpFE(WORD_RE),
                                ElementTextRegexFE.isRegexpFE(INTEGER_RE), ElementTextRegexFE.isRegexpFE(AMOUNT_RE)))
                        .classifierJarPath(jar.toString())
                        .applyCheckerModel(true)
                        .checkerModelFolder(folder.resolve("checker").toString())
                        .build();
        processor.initialize();
        // The input line mixes words, an integer and one amount, so exactly one token should be
        // tagged as total.
        Document doc = AutoMLDocumentParsers.getIeDocumentParser().process(
                new DocumentDefinition("ie-1", "<line>Invoice 12 Total 45.10 paid</line>", Map.of()),
                DocumentParserConfigurationData.emptyConfiguration());
        processor.process(doc);
        processor.destroy();

        assertThat(doc.findAll(Chunk.class)).singleElement().satisfies(chunk -> {
            assertThat(chunk.getChunkType()).isEqualTo("total");
            assertThat(chunk.getDataValue()).isEqualTo("45.10");
            assertThat(chunk.getScore()).isGreaterThan(0.5);
        });
        // The checker accepts the predicted total, reported as "total=correct" over the same text.
        assertThat(doc.findAll(CheckerModelResult.class)).singleElement().satisfies(check -> {
            assertThat(check.getName() + "=" + check.getValue()).isEqualTo("total=correct");
            assertThat(check.getText()).isEqualTo("45.10");
        });
    }
}
