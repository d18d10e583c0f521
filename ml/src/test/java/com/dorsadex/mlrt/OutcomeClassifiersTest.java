/*
 * Checks two ways of scoring outcomes. The first trains a two-class LibLinear model in memory from
 * encoded features and outcomes, wraps it in LibLinearStringOutcomeClassifier and expects one
 * probability per known outcome. The second serialises a feature encoder and an outcome encoder
 * and packs them into a model jar that names the Python builder and the RecordingBridge class.
 * JarClassifierFactory then loads a classifier from that jar. The test checks which features reach
 * the bridge, how its zero-based labels decode to outcome names, and when close is passed through
 * to the bridge. The static RecordingBridge.last field is the only link between the test and the
 * bridge instance the factory creates.
 */
package com.dorsadex.mlrt;

import com.dorsadex.automl.pipeline.ExecutionCacheService;
import com.dorsadex.mlbridge.ml.Classifier;
import com.dorsadex.mlbridge.ml.classifier.factory.JarClassifierFactory;
import com.dorsadex.nlp.uima.encoder.InMemoryFeatureEncoder;
import com.dorsadex.nlp.uima.liblinear.LibLinearStringOutcomeClassifier;
import com.dorsadex.nlp.uima.liblinear.StringToIntergerPreferredOrderOutcomeEncoder;
import com.dorsadex.nlp.uima.python.generic.GenericPythonOutcomeClassifier;
import com.dorsadex.nlp.uima.python.generic.GenericPythonOutcomeClassifierBuilder;
import com.dorsadex.vds.sdk.api.ml.Prediction;
import com.dorsadex.vds.sdk.api.ml.PredictionResult;
import com.dorsadex.vds.sdk.api.ml.dataset.Record;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.ml.python.BasePythonClassifier;

import de.bwaldvogel.liblinear.FeatureNode;
import de.bwaldvogel.liblinear.Linear;
import de.bwaldvogel.liblinear.Model;
import de.bwaldvogel.liblinear.Parameter;
import de.bwaldvogel.liblinear.Problem;
import de.bwaldvogel.liblinear.SolverType;

import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.assertj.core.api.Assertions.assertThat;

class OutcomeClassifiersTest {

    @Test
    void libLinearClassifierScoresEveryOutcomeOfATrainedModel() {
        // Both encoders hand out codes as new names arrive, so the loop below builds the
        // vocabulary and the label set while it builds the rows.
        InMemoryFeatureEncoder features = new InMemoryFeatureEncoder();
        StringToIntergerPreferredOrderOutcomeEncoder outcomes = new StringToIntergerPreferredOrderOutcomeEncoder("[]");
        List<FeatureNode[]> rows = new ArrayList<>();
        List<Double> labels = new ArrayList<>();
        // Four copies of each of two one-feature rows give eight examples, labelled alternately
        // amount and date, so one feature alone separates the classes.
        for (int i = 0; i < 4; i++) {
            rows.add(features.encodeAll(List.of(new Feature("word=total", 1))));
            labels.add((double) outcomes.encode("amount"));
            rows.add(features.encodeAll(List.of(new Feature("word=date", 1))));
            labels.add((double) outcomes.encode("date"));
        }
        Problem problem = new Problem();
        problem.l = rows.size();
        problem.n = features.getMapping().size();
        problem.x = rows.toArray(new FeatureNode[0][]);
        problem.y = labels.stream().mapToDouble(Double::doubleValue).toArray();
        Linear.disableDebugOutput();
        // L2R_LR is LibLinear's L2-regularised logistic regression, which can give probability
        // estimates; C is 10 and the stopping tolerance is 0.001.
        Model model = Linear.train(problem, new Parameter(SolverType.L2R_LR, 10, 0.001));

        // The encoder has never seen the feature "unseen"; the test only requires that scoring
        // still succeeds and returns exactly the two trained outcomes.
        Map<String, Double> scores = new LibLinearStringOutcomeClassifier(features, outcomes, model)
                .score(List.of(new Feature("word=date", 1), new Feature("unseen", 1)));

        assertThat(scores).containsOnlyKeys("amount", "date");
        assertThat(scores.get("date")).isGreaterThan(0.5);
        assertThat(scores.get("date") + scores.get("amount")).isCloseTo(1.0, org.assertj.core.data.Offset.offset(1e-9));
    }

    @Test
    void pythonClassifierFromModelJarDecodesZeroBasedLabels(@TempDir Path folder) throws Exception {
        InMemoryFeatureEncoder features = new InMemoryFeatureEncoder();
        features.encodeAll(List.of(new Feature("a", 1), new Feature("b", 1)));
        StringToIntergerPreferredOrderOutcomeEncoder outcomes = new StringToIntergerPreferredOrderOutcomeEncoder("[[\"yes\",\"no\"]]");
        outcomes.encode("yes");
        outcomes.encode("no");
        // Both encoders go into one object stream, features first, and that file is packed into
        // the jar, so the loaded classifier maps names and labels with these same codes.
        try (OutputStream out = Files.newOutputStream(folder.resolve("encoders.ser")); ObjectOutputStream objects = new ObjectOutputStream(out)) {
            objects.writeObject(features);
            objects.writeObject(outcomes);
        }
        Path jar = ModelJars.packJar(folder, GenericPythonOutcomeClassifierBuilder.class.getName(),
                Map.of(GenericPythonOutcomeClassifierBuilder.PYTHON_CLASSIFIER_ATTRIBUTE, RecordingBridge.class.getName()), "encoders.ser");

        JarClassifierFactory factory = new JarClassifierFactory();
        factory.setClassifierJarPath(jar.toString());
        Classifier<String> classifier = factory.createClassifier();
        // Encoding a and then b fixed their codes at 1 and 2, so the bridge receives 1=2.0 and
        // 2=0.5, ordered by code, not by call order. It sums to 2.5 and returns label 0 with
        // 2.0/2.5 = 0.8 and label 1 with 0.2, and these decode to yes and no.
        Map<String, Double> scores = classifier.score(List.of(new Feature("b", 0.5), new Feature("a", 2)));

        assertThat(scores).containsExactlyInAnyOrderEntriesOf(Map.of("yes", 0.8, "no", 0.2));
        assertThat(RecordingBridge.last.seen).containsExactly("1=2.0", "2=0.5");
        assertThat(RecordingBridge.last.initialised).isTrue();

        // ExecutionCacheService is a shared singleton. Close reaches the bridge only while its
        // training flag is true, and the flag is set back to false so that later tests start from
        // the same state.
        ExecutionCacheService.getInstance().setTraining(false);
        ((GenericPythonOutcomeClassifier) classifier).close();
        assertThat(RecordingBridge.last.closed).isFalse();
        ExecutionCacheService.getInstance().setTraining(true);
        ((GenericPythonOutcomeClassifier) classifier).close();
        ExecutionCacheService.getInstance().setTraining(false);
        assertThat(RecordingBridge.last.closed).isTrue();
    }

    /**
     * Bridge fixture: records the record it gets and scores class i by the share of feature i + 1.
     */
    public static class RecordingBridge extends BasePythonClassifier {
        static RecordingBridge last;
        boolean initialised;
        boolean closed;
        List<String> seen;

        /**
         * Publishing the instance here is how the test gets hold of the bridge that the factory
         * built.
         */
        public RecordingBridge(String modelJar) {
            last = this;
        }

        @Override
        public void init() {
            initialised = true;
        }

        @Override
        public Prediction predict(Record record) {
            seen = record.getFeatures().stream().map(Feature::toString).collect(Collectors.toList());
            // Every feature name must parse as an integer. The label is the name minus one and the
            // score is the value's share of this sum, so all-zero values would give NaN.
            double sum = record.getFeatures().stream().mapToDouble(Feature::getValue).sum();
            return new Prediction(record.getFeatures().stream()
                    .map(f -> new PredictionResult(String.valueOf(Integer.parseInt(f.getName()) - 1), f.getValue() / sum))
                    .collect(Collectors.toList()));
        }

        @Override
        public void close() {
            closed = true;
        }
    }
}
