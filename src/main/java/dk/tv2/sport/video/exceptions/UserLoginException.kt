/*
 * Marks a failed login, which ErrorProvider shows using login-failed strings.
 */
package dk.tv2.sport.video.exceptions

class UserLoginException(message: String = "") : Exception(message)
