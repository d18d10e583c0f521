/*
 * Backs up a model's training data file and then rebalances it in place by undersampling. The
 * constructor resolves the model, encoder and outcome-lookup paths once. process() then asks the
 * subclass for the training file name and a balancer, copies the file to a sibling ending in
 * "-unbalanced", and passes the same path to the balancer as both source and target. Any failure
 * in these steps surfaces as an SdkException.
 */
package com.dorsadex.vds.nlp.rebalancing.undersampling;

import com.dorsadex.nlp.uima.api.balancing.BaseBalancer;
import com.dorsadex.nlp.uima.util.UndersamplingPathsConfiguration;
import com.dorsadex.vds.sdk.api.exception.SdkException;

import java.lang.invoke.MethodHandles;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseIeUndersamplingTrainingSetRebalancer
{
    private static final Logger logger = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    /**
     * Passed unchanged to each balancer a subclass creates.
     */
    protected final double searchModelCost;
    protected UndersamplingPathsConfiguration undersamplingPathsConfiguration;
    private final Path outputModelFolder;

    public BaseIeUndersamplingTrainingSetRebalancer(Path inputModelFolder, Path outputModelFolder, double searchModelCost)
    {
        this.outputModelFolder = outputModelFolder;
        this.searchModelCost = searchModelCost;
        // The builder is static and reads only its arguments, so calling it here never reaches
        // subclass overrides before subclass construction ends.
        this.undersamplingPathsConfiguration = buildPathsConfiguration(inputModelFolder, outputModelFolder);
    }

    public void process()
    {
        logger.info("Start rebalancing training set.");
        long start = System.currentTimeMillis();

        try
        {
            String trainingFileName = getTrainingFileName();
            Path trainingFile = outputModelFolder.resolve(trainingFileName).toAbsolutePath();
            Path originalFile = trainingFile.resolveSibling(trainingFileName + "-unbalanced");
            // The copy must come before balance(), because the balancer overwrites trainingFile;
            // an existing backup is replaced.
            Files.copy(trainingFile, originalFile, StandardCopyOption.REPLACE_EXISTING);

            BaseBalancer rebalancer = createBalancer();

            rebalancer.balance(trainingFile.toString(), trainingFile.toString());
        }
        catch (Exception e)
        {
            throw new SdkException(e);
        }

        long finish = System.currentTimeMillis();

        logger.info("Finish rebalancing: {} (ms)", finish - start);
    }

    /**
     * The model file comes only from the input folder, encoders.ser is resolved in both folders,
     * and the outcome lookup only in the output folder.
     */
    private static UndersamplingPathsConfiguration buildPathsConfiguration(Path inputModelFolder, Path outputModelFolder)
    {
        Path moduleFile = inputModelFolder.resolve("model.liblinear");
        Path inputEncodersFile = inputModelFolder.resolve("encoders.ser");
        Path outputEncodersFile = outputModelFolder.resolve("encoders.ser");
        Path outcomeLookupFile = outputModelFolder.resolve("outcome-lookup.txt");

        return new UndersamplingPathsConfiguration(
                moduleFile,
                inputEncodersFile,
                outputEncodersFile,
                outcomeLookupFile);
    }

    protected abstract BaseBalancer createBalancer();

    protected abstract String getTrainingFileName();
}
