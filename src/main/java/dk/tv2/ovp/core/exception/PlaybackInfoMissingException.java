/*
 * Checked exception with no message or payload; the type alone carries the meaning.
 */
package dk.tv2.ovp.core.exception;

public class PlaybackInfoMissingException extends Exception {
}
