/*
 * Undersamples a MALLET instance list in place in three stages. Duplicates of the majority class
 * are removed from a shallow copy. Instances near the decision hyperplane are then picked using
 * per-class feature weights and the search model cost. Those border instances are rebalanced by an
 * edited inverse nearest-neighbour balancer. The border set is swapped for its rebalanced version,
 * and the caller's list is cut down to the instances that survive, with the class-count multiset
 * driving both the majority choice and the balancing.
 */
package com.dorsadex.nlp.uima.sampling;

import cc.mallet.types.Instance;
import cc.mallet.types.InstanceList;

import com.google.common.collect.Multiset;
import com.google.common.collect.Ordering;
import com.dorsadex.nlp.uima.api.balancing.filter.DuplicateRemovalFilter;
import com.dorsadex.nlp.uima.api.balancing.filter.HyperplaneBorderNeighborsFilter;
import com.dorsadex.nlp.uima.api.balancing.filter.InstanceFilter;
import com.dorsadex.nlp.uima.api.balancing.sampling.EditedLinearInverseNNDataBalancer;
import com.dorsadex.nlp.uima.util.FeatureNodeToWeightMapper;
import com.dorsadex.nlp.uima.util.UndersamplingPathsConfiguration;
import com.dorsadex.vds.sdk.api.exception.SdkException;

import java.lang.invoke.MethodHandles;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IeUndersamplingFilter {
    private static final Logger logger = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    private final UndersamplingPathsConfiguration pathsConfiguration;

    private final double searchModelCost;

    private final String inputDataFile;

    public IeUndersamplingFilter(UndersamplingPathsConfiguration pathsConfiguration, String inputDataFile, double searchModelCost) {
        this.pathsConfiguration = pathsConfiguration;
        this.inputDataFile = inputDataFile;
        this.searchModelCost = searchModelCost;
    }

    /**
     * classCount must not be empty, or getMajorityClass throws SdkException; instanceList is
     * changed in place and only by removals.
     */
    public void filter(InstanceList instanceList, Multiset<String> classCount) {
        final int initialListSize = instanceList.size();

        logger.info("Count instances before re-sampling={} for inputDataFile={}", initialListSize, inputDataFile);

        final InstanceList filteredList = removeNegativeDuplicates(instanceList, classCount, inputDataFile);

        final InstanceList softMarginSamples = filterSoftMarginSamples(filteredList, inputDataFile);

        final InstanceList resampledNegatives = balanceByUndersampling(classCount, softMarginSamples, inputDataFile);

        // removeAll must come before addAll, or rebalanced instances that are also border samples
        // would be deleted again right after being added.
        filteredList.removeAll(softMarginSamples);
        filteredList.addAll(resampledNegatives);
        // the balancers write the list they passed in, so the result goes back into it
        final Set<Instance> kept = Collections.newSetFromMap(new IdentityHashMap<>());
        kept.addAll(filteredList);
        instanceList.removeIf(instance -> !kept.contains(instance));

        // The delta counts instances dropped overall, for example 1000 in and 820 kept gives a
        // delta of 180.
        logger.info("Count samples as result of re-sampling={} and total delta={} for inputDataFile={}",
                filteredList.size(), initialListSize - filteredList.size(), inputDataFile);
    }

    private InstanceList removeNegativeDuplicates(InstanceList instanceList, Multiset<String> classCount, String inputDataFile) {
        final String classMax = getMajorityClass(classCount);
        // The shallow clone gives the duplicate filter its own list holding the same Instance
        // objects, which keeps the identity match in filter valid.
        final InstanceList clonedList = instanceList.shallowClone();

        final InstanceList filteredList = ((InstanceFilter) new DuplicateRemovalFilter(classMax)).filter(clonedList);

        logger.info("Count instances after negative duplicate removal={} for inputDataFile={}", filteredList.size(), inputDataFile);

        return filteredList;
    }

    private InstanceList filterSoftMarginSamples(InstanceList instanceList, String inputDataFile) {
        final FeatureNodeToWeightMapper featureNodeToWeightMapper = new FeatureNodeToWeightMapper(pathsConfiguration);

        // Feature weights come from the files named by pathsConfiguration; searchModelCost is the
        // value given to the constructor.
        final InstanceList softMarginSamples = ((InstanceFilter) new HyperplaneBorderNeighborsFilter(
                featureNodeToWeightMapper.getFeatureNodeToClassWeightsMapping(), searchModelCost
        )).filter(instanceList);

        logger.info("Count soft margin samples={} for inputDataFile={}", softMarginSamples.size(), inputDataFile);

        return softMarginSamples;
    }

    /**
     * The input is the soft-margin set from filterSoftMarginSamples, balanced against the full
     * class counts.
     */
    private static InstanceList balanceByUndersampling(Multiset<String> classCount, InstanceList negativeSamples, String inputDataFile) {
        final InstanceList balancedNegatives = new EditedLinearInverseNNDataBalancer(negativeSamples)
                .balance(classCount);

        logger.info("Count samples after under-sampling={} and re-balance delta={} for inputDataFile={}",
                balancedNegatives.size(), negativeSamples.size() - balancedNegatives.size(), inputDataFile);

        return balancedNegatives;
    }

    private static String getMajorityClass(Multiset<String> classCount) {
        // Picks the entry with the highest count, for example O=900 and PER=50 gives O.
        final Multiset.Entry<String> maxEntry = classCount.entrySet().stream()
                .max(Ordering.natural().onResultOf(Multiset.Entry::getCount))
                .orElseThrow(() -> new SdkException("There is no max class"));
        return maxEntry.getElement();
    }
}
