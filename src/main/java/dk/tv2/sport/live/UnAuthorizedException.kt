/*
 * A subtype of IllegalStateException with no message or extra fields.
 */
package dk.tv2.sport.live

class UnAuthorizedException : IllegalStateException()
