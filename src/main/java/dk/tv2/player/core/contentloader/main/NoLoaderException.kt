/*
 * Signals that no content loader accepts a request, and keeps that request.
 */
package dk.tv2.player.core.contentloader.main

class NoLoaderException(val request: Any) : IllegalStateException("No content loader found to handle $request")
