/*
 * Checked exception carrying the ConcurrencyError for a failed lock, readable through getError.
 */
package dk.tv2.ovp.core.exception;

import dk.tv2.ovp.core.model.ConcurrencyError;

public class ConcurrencyLockException extends Exception {
    ConcurrencyError error;

    public ConcurrencyLockException(ConcurrencyError error) {
        this.error = error;
    }

    public ConcurrencyError getError() {
        return error;
    }
}
