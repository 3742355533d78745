/*
 * Marker subtype of java.util.concurrent.Executor that adds no methods of its own.
 */
package dk.tv2.ovp.core.usecase.executors;

import java.util.concurrent.Executor;

public interface ThreadExecutor extends Executor {
}
