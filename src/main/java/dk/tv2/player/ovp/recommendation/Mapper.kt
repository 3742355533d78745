/*
 * Turns a metadata entity into a playable Video whose request and metadata both use the entity's
 * guid.
 */
package dk.tv2.player.ovp.recommendation

import dk.tv2.ovp.core.model.graphql.entity.Entity
import dk.tv2.ovp.core.model.graphql.entity.Station
import dk.tv2.player.core.Video
import dk.tv2.player.core.meta.Meta
import dk.tv2.player.ovp.OvpRequest

/**
 * The new request keeps only skipAds from the incoming one, and isLive is true only for a Station.
 */
fun Entity.toVideo(request: OvpRequest): Video =
    Video(
        request = OvpRequest(guid, skipAds = request.skipAds),
        meta = Meta(
            id = guid,
            title = presentationTitle,
            subtitle = presentationSubtitle,
            isLive = this is Station,
            imageUrl = presentationArt.url
        )
    )
