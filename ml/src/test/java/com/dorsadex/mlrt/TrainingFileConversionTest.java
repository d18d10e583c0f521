/*
 * Turns one small unified feature set into the training file of each trainer and compares the
 * files line by line. The @BeforeEach method writes two records, an O and an S-total, through
 * AutoMLUnifiedPerDocumentDataWriter. It keeps the writer's features path, its unified.training
 * file and a preferred-order file that puts S-total before O. Each test asks a config for its
 * feature converter and runs process. The trainers differ in the labels they write, which features
 * they keep and how they scale values.
 */
package com.dorsadex.mlrt;

import com.dorsadex.automl.fe.util.FeatureExtractorHashUtils;
import com.dorsadex.nlp.uima.api.writer.AutoMLUnifiedPerDocumentDataWriter;
import com.dorsadex.nlp.uima.liblinear.config.LibLinearMLConfig;
import com.dorsadex.nlp.uima.python.generic.config.GenericPythonMlConfig;
import com.dorsadex.nlp.uima.vowpal.VowpalWabbitMlConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.assertj.core.api.Assertions.assertThat;

class TrainingFileConversionTest {

    @TempDir
    Path folder;
    private Path features;
    private Path featureList;
    private Path preferredOrder;

    @BeforeEach
    void writeUnifiedFeatures() throws Exception {
        Path unified = folder.resolve("unified");
        AutoMLUnifiedPerDocumentDataWriter writer = new AutoMLUnifiedPerDocumentDataWriter(unified.toFile());
        // TreeMap fixes the feature order inside each record, so the codes come out as a=1, b=2,
        // c=3.
        writer.write(List.of(ModelJars.unified("O", "Total", 0, new TreeMap<>(Map.of("a", 2.0, "b", 1.0)))));
        writer.write(List.of(ModelJars.unified("S-total", "45.10", 6, new TreeMap<>(Map.of("a", 4.0, "c", 1.0)))));
        writer.finish();
        // The LibLinear and Python converters read the features path, and the Vowpal converter
        // reads unified.training.
        features = unified.resolve("features");
        featureList = unified.resolve("unified.training");
        preferredOrder = Files.writeString(folder.resolve("order.json"), "[[\"S-total\",\"O\"]]");
    }

    @Test
    void libLinearConverterWritesPreferredLabelsAndL2NormalisedKnownFeatures() throws Exception {
        // Norms are keyed by the hash of the feature name. c has no row, which is how the test
        // shows that features without a norm are dropped.
        Path l2 = Files.writeString(folder.resolve("norms.csv"), "HASH,NORM\n"
                + FeatureExtractorHashUtils.generateHash("a") + ",2.0\n" + FeatureExtractorHashUtils.generateHash("b") + ",1.0\n");
        Path model = folder.resolve("liblinear");

        new LibLinearMLConfig().getFeatureConverter(model.toString(), features.toString(), preferredOrder.toString(), l2.toString(), null)
                .process();

        // The preferred order gives S-total 1 and O 2. The O row becomes a 2.0/2.0 and b 1.0/1.0,
        // and the S-total row keeps only a at 4.0/2.0 = 2.0.
        assertThat(Files.readAllLines(model.resolve("training-data.liblinear"))).containsExactly("2 1:1.0 2:1.0", "1 1:2.0");
        assertThat(Files.readAllLines(model.resolve("outcome-lookup.txt"))).containsExactly("1 S-total", "2 O");
        assertThat(model.resolve("encoders.ser")).isNotEmptyFile();
    }

    @Test
    void vowpalConverterWritesBinaryLabels() throws Exception {
        VowpalWabbitMlConfig config = new VowpalWabbitMlConfig();
        config.setMultiClassClassification(false);
        Path model = folder.resolve("vw");

        config.getFeatureConverter(model.toString(), featureList.toString(), null, null, null).process();

        // With multi-class turned off, O is written as 1 and S-total as -1. Values stay unscaled
        // and every feature is kept.
        assertThat(Files.readAllLines(model.resolve("training-data.vw"))).containsExactly("1 | 1:2.0 2:1.0", "-1 | 1:4.0 3:1.0");
    }

    @Test
    void pythonConverterWritesZeroBasedLabelsAndLogScalesContinuousFeatures() throws Exception {
        Path continuous = Files.writeString(folder.resolve("continuous.txt"), "a\n");
        Path model = folder.resolve("python");

        new GenericPythonMlConfig().getFeatureConverter(model.toString(), features.toString(), preferredOrder.toString(), null,
                continuous.toString()).process();

        // Labels are the LibLinear ones minus one (S-total 0, O 1). a is listed as continuous and
        // becomes ln(2+1) = 1.0986123 and ln(4+1) = 1.6094379, while b and c keep their values.
        assertThat(Files.readAllLines(model.resolve("training-data.python")))
                .containsExactly("1 1:1.0986123 2:1.0", "0 1:1.6094379 3:1.0");
    }
}
