/*
 * Holds jobs on a java.util.Stack, so pop returns the most recently pushed job first (last in,
 * first out).
 */
package com.peldero.dev.operationalforcesalerting.Logic.Worker;

import com.peldero.dev.operationalforcesalerting.Logic.Worker.Contracts.IJob;

import java.util.Stack;

public class JobQueue
{
    private Stack<IJob> queue;

    public JobQueue()
    {
        queue = new Stack<IJob>();
    }

    public void push(IJob task)
    {
        this.queue.push(task);
    }

    public IJob pop()
    {
        // Throws EmptyStackException when nothing is stored, so callers check empty() first.
        return this.queue.pop();
    }

    public boolean empty()
    {
        return this.queue.empty();
    }
}
