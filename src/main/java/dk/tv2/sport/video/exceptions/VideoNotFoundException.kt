/*
 * Marks a missing video, which ErrorProvider reports as video not found.
 */
package dk.tv2.sport.video.exceptions

class VideoNotFoundException(message: String = "") : Exception(message)
