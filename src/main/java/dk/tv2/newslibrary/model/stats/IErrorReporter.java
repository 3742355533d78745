/*
 * Receives each exception and reason that Error.rapport forwards.
 */
package dk.tv2.newslibrary.model.stats;

public interface IErrorReporter {
    void onError(Exception e, String reason);
}
