/*
 * Adapts the LibLinear balancer to Vowpal Wabbit lines. Labels are mapped when read and mapped
 * back when written, and the features get the " |" separator before the inherited feature text.
 */
package com.dorsadex.nlp.uima.vowpal;

import cc.mallet.types.FeatureVector;

import com.dorsadex.nlp.uima.liblinear.LibLinearBalancer;

/**
 * Balancer of a Vowpal Wabbit training file ("label | name:value ..." lines). A binary file labels
 * the first outcome 1 and the other -1; -1 is read as outcome label 2 and written back as -1.
 */
public abstract class VowpalWabbitBalancer extends LibLinearBalancer {

    private static final String NEGATIVE = "-1";
    private static final String SECOND_OUTCOME = "2";

    private boolean binary;

    @Override
    protected String readLabel(String fileLabel) {
        if (NEGATIVE.equals(fileLabel)) {
            // Once any "-1" label is read, the file counts as binary. writeLabel must therefore
            // run after reading: only then is "2" written back as "-1", and in a multi-class file
            // it stays "2".
            binary = true;
            return SECOND_OUTCOME;
        }
        return fileLabel;
    }

    @Override
    protected String writeLabel(String label) {
        return binary && SECOND_OUTCOME.equals(label) ? NEGATIVE : label;
    }

    @Override
    protected void writeFeatures(StringBuilder line, FeatureVector vector) {
        line.append(" |");
        super.writeFeatures(line, vector);
    }
}
