/*
 * Supplies the RxJava Scheduler that use case constructors receive as their post-execution thread.
 */
package dk.tv2.ovp.core.usecase.executors;

import io.reactivex.Scheduler;

public interface PostExecutionThread {
    Scheduler getScheduler();
}
