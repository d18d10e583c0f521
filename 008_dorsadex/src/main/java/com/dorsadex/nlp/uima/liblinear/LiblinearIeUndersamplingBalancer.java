/*
 * Balances a training file by undersampling. Instances and per-label counts are loaded from the
 * input path through inherited helpers and handed to an IeUndersamplingFilter built from the paths
 * configuration, the input path and the search-model cost, and the instance list is then written
 * to the output path.
 */
package com.dorsadex.nlp.uima.liblinear;

import cc.mallet.pipe.Noop;
import cc.mallet.types.InstanceList;

import com.google.common.collect.Multiset;
import com.dorsadex.nlp.uima.sampling.IeUndersamplingFilter;
import com.dorsadex.nlp.uima.util.UndersamplingPathsConfiguration;

import java.io.IOException;

public class LiblinearIeUndersamplingBalancer extends LibLinearBalancer {

	private final UndersamplingPathsConfiguration pathsConfiguration;
	private final double searchModelCost;

	public LiblinearIeUndersamplingBalancer(UndersamplingPathsConfiguration pathsConfiguration,
			double searchModelCost) {
		this.pathsConfiguration = pathsConfiguration;
		this.searchModelCost = searchModelCost;
	}

	@Override
	public void balance(String inputPath, String outputPath) throws IOException {
		// The Noop pipe stores instances as read, without transforming them.
		InstanceList instances = new InstanceList(new Noop());
		Multiset<String> labelCounts = loadInstances(inputPath, instances);

		IeUndersamplingFilter undersamplingFilter =
				new IeUndersamplingFilter(pathsConfiguration, inputPath, this.searchModelCost);
		undersamplingFilter.filter(instances, labelCounts);

		// Any return value of filter is ignored; only the state of the shared list reaches the
		// output.
		writeBalancedFile(instances, outputPath);
	}
}
