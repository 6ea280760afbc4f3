/*
 * Contract for work that runs, validates its result and counts its failures.
 */
package com.peldero.dev.operationalforcesalerting.Logic.Worker.Contracts;

public interface IJob
{
    Object Run();

    boolean Validate(Object Result);

    int IncrementFailedCount();
}
