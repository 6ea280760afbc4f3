/*
 * Base for jobs holding a per-instance failure count; subclasses supply Run and Validate.
 */
package com.peldero.dev.operationalforcesalerting.Logic.Worker;

import com.peldero.dev.operationalforcesalerting.Logic.Worker.Contracts.IJob;

public abstract class Job implements IJob
{
    private int failedCount = 0;

    @Override
    public int IncrementFailedCount() {
        failedCount++;
        // Returns the new count, so the first call yields 1.
        return failedCount;
    }
}
