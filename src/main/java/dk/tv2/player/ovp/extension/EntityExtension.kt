/*
 * Resolves an entity's image URL from its presentation art, then its first art node, and otherwise
 * returns an empty string.
 */
package dk.tv2.player.ovp.extension

import dk.tv2.ovp.core.model.graphql.entity.Entity

fun Entity.getImageUrl(): String {
    return presentationArt?.url ?: art?.nodes?.firstOrNull()?.url ?: ""
}
