/*
 * Turns a Program into a list row carrying only start, stop and title.
 */
package dk.tv2.sport.live.epg

import dk.tv2.sport.live.epg.entity.Program

fun Program.toEpgItem(): EpgViewHolder {
    return EpgViewHolder(start, stop, title)
}
