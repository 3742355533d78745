/*
 * Checked exception for invalid lock data, with the reason as its message.
 */
package dk.tv2.ovp.core.exception;

public class InvalidLockDataPassedException extends Exception{
    public InvalidLockDataPassedException(String message) {
        super(message);
    }
}
