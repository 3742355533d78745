/*
 * Signals that a loader was given a request it rejects; the message names both.
 */
package dk.tv2.player.core.contentloader.main

import dk.tv2.player.core.contentloader.ContentLoader

class WrongLoaderException(loader: ContentLoader, val request: Any) : IllegalStateException("$loader can not be used to load $request")
