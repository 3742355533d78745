/*
 * Checked exception for a rejected user token, carrying a caller-supplied message.
 */
package dk.tv2.ovp.core.exception;

public class InvalidUserTokenException extends Exception{
    public InvalidUserTokenException(String msg) {
        super(msg);
    }
}
