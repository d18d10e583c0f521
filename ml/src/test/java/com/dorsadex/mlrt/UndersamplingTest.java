/*
 * Checks that the undersampling rebalancers shrink an imbalanced training file and keep the
 * original. The @BeforeEach method builds twelve unified lines (six duplicate "the" O tokens,
 * three O numbers and three S-total amounts) and trains a LibLinear search model on them. Each
 * test converts the lines to one trainer's format and runs that trainer's rebalancer with the
 * search model and the output folder. The original file must survive under a "-unbalanced" suffix.
 * The rewritten file must keep every minority line and only a subset of the original majority
 * lines.
 */
package com.dorsadex.mlrt;

import com.dorsadex.nlp.uima.vowpal.ConvertJSON2VowpalProcessor;
import com.dorsadex.vds.nlp.liblinear.ConvertJSON2LibLinearProcessor;
import com.dorsadex.vds.nlp.rebalancing.undersampling.LiblinearIeUndersamplingTrainingSetRebalancer;
import com.dorsadex.vds.nlp.rebalancing.undersampling.VowpalWabbitIeUndersamplingTrainingSetRebalancer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.assertj.core.api.Assertions.assertThat;

class UndersamplingTest {

    @TempDir
    Path folder;
    private final List<String> training = new ArrayList<>();
    private Path searchModel;

    /**
     * 6 identical "the" tokens and 3 numbers (O), 3 amounts (S-total) close to the numbers; the
     * search model is trained on the same set.
     */
    @BeforeEach
    void trainSearchModel() throws Exception {
        for (int i = 0; i < 6; i++) {
            training.add(ModelJars.unifiedLine("O", "the", 0, Map.of("w=the", 1.0)));
        }
        for (int i = 0; i < 3; i++) {
            // len differs on each pass (0.1, 0.2, 0.3), so the three O number lines stay distinct
            // from each other, unlike the six "the" lines.
            training.add(ModelJars.unifiedLine("O", "12", 0, new TreeMap<>(Map.of("num", 1.0, "dec", 0.8, "len", 0.1 * (i + 1)))));
            training.add(ModelJars.unifiedLine("S-total", "45.10", 0, new TreeMap<>(Map.of("num", 1.0, "dec", 1.0))));
        }
        searchModel = folder.resolve("search");
        ModelJars.trainLibLinearJar(searchModel, training);
    }

    @Test
    void libLinearRebalancerDropsMajorityDuplicatesAndBorderNeighbours() throws Exception {
        Path out = Files.createDirectories(folder.resolve("liblinear"));
        Files.write(out.resolve("unified.training"), training);
        // The converter must run first, because the rebalancer works on training-data.liblinear
        // and not on the unified lines.
        new ConvertJSON2LibLinearProcessor.Builder().modelFolder(out.toString()).build().process();
        List<String> before = Files.readAllLines(out.resolve("training-data.liblinear"));

        // The rebalancer moves the file it reads to training-data.liblinear-unbalanced and writes
        // the reduced set under the original name.
        new LiblinearIeUndersamplingTrainingSetRebalancer(searchModel, out, 1.0).process();

        assertThat(Files.readAllLines(out.resolve("training-data.liblinear-unbalanced"))).isEqualTo(before);
        List<String> after = Files.readAllLines(out.resolve("training-data.liblinear"));
        // label 1 = O, 2 = S-total (outcome-lookup.txt)
        assertThat(after.stream().filter(l -> l.startsWith("2 "))).hasSize(3);
        // The count of distinct O lines must equal the count of O lines, so no duplicate majority
        // line remains.
        assertThat(after.stream().filter(l -> l.startsWith("1 ")).distinct()).hasSameSizeAs(after.stream().filter(l -> l.startsWith("1 ")).toList());
        // Fewer than four of the nine O lines remain, and the line below requires every kept line
        // to come from the original file.
        assertThat(after.stream().filter(l -> l.startsWith("1 "))).hasSizeLessThan(4);
        assertThat(before).containsAll(after);
    }

    @Test
    void vowpalRebalancerKeepsTheBinaryFormat() throws Exception {
        Path out = Files.createDirectories(folder.resolve("vw"));
        Files.write(out.resolve("unified.training"), training);
        new ConvertJSON2VowpalProcessor.Builder().multiClassClassification(false).modelFolder(out.toString()).build().process();

        new VowpalWabbitIeUndersamplingTrainingSetRebalancer(searchModel, out, 1.0).process();

        List<String> after = Files.readAllLines(out.resolve("training-data.vw"));
        // In the binary Vowpal format S-total is -1, so all three amounts survive, and between one
        // and three O lines remain out of nine.
        assertThat(after.stream().filter(l -> l.startsWith("-1 | "))).hasSize(3);
        assertThat(after.stream().filter(l -> l.startsWith("1 | "))).hasSizeBetween(1, 3);
        assertThat(Files.readAllLines(out.resolve("training-data.vw-unbalanced"))).hasSize(12).containsAll(after);
    }
}
