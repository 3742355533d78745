/*
 * Mutable error fields with an implicit no-argument constructor, so the fields can be filled one
 * at a time.
 */
package dk.tv2.ovp.core.model;

public class Error {
    public int code;
    public int status;
    public String message;
    public String developerMessage;
    public String link;
}
