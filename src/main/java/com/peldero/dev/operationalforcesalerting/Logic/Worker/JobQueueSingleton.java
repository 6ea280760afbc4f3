/*
 * Lazily creates one shared JobQueue on the first getInstance call; synchronized so concurrent
 * first calls get the same instance.
 */
package com.peldero.dev.operationalforcesalerting.Logic.Worker;

public class JobQueueSingleton
{
    private static JobQueue instance;

    public static synchronized JobQueue getInstance()
    {
        if (instance == null)
        {
            instance = new JobQueue();
        }

        return instance;
    }
}
