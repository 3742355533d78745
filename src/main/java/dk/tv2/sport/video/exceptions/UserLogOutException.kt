/*
 * Marks a failed logout, which ErrorProvider shows as logout failed.
 */
package dk.tv2.sport.video.exceptions

class UserLogOutException(message: String = "") : Exception(message)
