/*
 * Singleton holding one training flag, volatile so a value set on one thread is seen by every
 * thread that reads it.
 */
package com.dorsadex.automl.pipeline;

/**
 * Process-wide state of the AutoML run: whether models are being trained (resources are then
 * released after each use) or used for execution.
 */
public class ExecutionCacheService {

    private static final ExecutionCacheService INSTANCE = new ExecutionCacheService();

    /**
     * False until setTraining(true) is called.
     */
    private volatile boolean training;

    private ExecutionCacheService() {
    }

    public static ExecutionCacheService getInstance() {
        return INSTANCE;
    }

    public boolean isTraining() {
        return training;
    }

    public void setTraining(boolean training) {
        this.training = training;
    }
}
