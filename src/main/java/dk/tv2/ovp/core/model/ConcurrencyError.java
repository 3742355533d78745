/*
 * Immutable holder for an error report: a title and description, a numeric response code, a
 * correlation id and an exception flag. It has no behavior.
 */
package dk.tv2.ovp.core.model;

public class ConcurrencyError {

    public final String title;
    public final String description;
    public final int responseCode;
    public final String correlationId;
    public final boolean isException;

    public ConcurrencyError(String title, String description, int responseCode, String correlationId, boolean isException) {
        this.title = title;
        this.description = description;
        this.responseCode = responseCode;
        this.correlationId = correlationId;
        this.isException = isException;
    }
}
