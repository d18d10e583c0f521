/*
 * Balances a Vowpal Wabbit training file by undersampling. balance reads the instances and
 * per-class counts from the input file and hands both to IeUndersamplingFilter, together with the
 * input file name and the paths configuration and search model cost given at construction. It then
 * writes that same instance list to the balanced output file, so the filter runs before anything
 * is written.
 */
package com.dorsadex.nlp.uima.vowpal;

import cc.mallet.pipe.Noop;
import cc.mallet.types.InstanceList;

import com.google.common.collect.Multiset;
import com.dorsadex.nlp.uima.sampling.IeUndersamplingFilter;
import com.dorsadex.nlp.uima.util.UndersamplingPathsConfiguration;

import java.io.IOException;

public class VowpalWabbitIeUndersamplingBalancer extends VowpalWabbitBalancer {
    private final UndersamplingPathsConfiguration pathsConfiguration;
    private final double searchModelCost;

    public VowpalWabbitIeUndersamplingBalancer(final UndersamplingPathsConfiguration pathsConfiguration,
        final double searchModelCost) {
        this.pathsConfiguration = pathsConfiguration;
        this.searchModelCost = searchModelCost;
    }

    @Override
    public void balance(final String outputModelFile, final String finalBalancedFile) throws IOException {
        final InstanceList instances = new InstanceList(new Noop());
        final Multiset<String> classCounts = loadInstances(outputModelFile, instances);

        final IeUndersamplingFilter filter = new IeUndersamplingFilter(pathsConfiguration, outputModelFile, searchModelCost);
        filter.filter(instances, classCounts);

        writeBalancedFile(instances, finalBalancedFile);
    }
}
