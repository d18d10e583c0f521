/*
 * Binds the undersampling rebalancer to liblinear: it supplies a liblinear balancer built from the
 * shared paths and cost, and names the training file that the base class backs up and rebalances.
 */
package com.dorsadex.vds.nlp.rebalancing.undersampling;

import com.dorsadex.nlp.uima.api.balancing.BaseBalancer;
import com.dorsadex.nlp.uima.liblinear.LiblinearIeUndersamplingBalancer;

import java.nio.file.Path;

public class LiblinearIeUndersamplingTrainingSetRebalancer extends BaseIeUndersamplingTrainingSetRebalancer
{
    public LiblinearIeUndersamplingTrainingSetRebalancer(Path inputModelFolder, Path outputModelFolder,
                                                         double searchModelCost)
    {
        super(inputModelFolder, outputModelFolder, searchModelCost);
    }

    @Override
    protected BaseBalancer createBalancer()
    {
        return new LiblinearIeUndersamplingBalancer(undersamplingPathsConfiguration, searchModelCost);
    }

    @Override
    protected String getTrainingFileName()
    {
        // Resolved in the output folder, so the backup becomes training-data.liblinear-unbalanced.
        return "training-data.liblinear";
    }
}
