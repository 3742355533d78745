package dk.tv2.player.core.region

import dk.tv2.player.core.utils.network.Response

/**
 * The user's region preference: a key and its value.
 */
class RegionResponse(
    val key: String? = null,
    val value: String? = null
) : Response
