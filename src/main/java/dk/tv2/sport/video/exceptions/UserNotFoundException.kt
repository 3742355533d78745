/*
 * Marks a missing user, which ErrorProvider reports as a failed login.
 */
package dk.tv2.sport.video.exceptions

class UserNotFoundException(message: String = "") : Exception(message)
