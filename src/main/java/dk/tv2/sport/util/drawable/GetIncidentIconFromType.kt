/*
 * Maps a match incident type to its icon drawable.
 */
package dk.tv2.sport.util.drawable

import android.content.Context

import dk.tv2.android.core.sharedsport.domain.entity.events.IncidentType
import dk.tv2.sport.R

/**
 * The else branch returns 0, which is never a valid resource id, so callers can read it as "no
 * icon" for any type not listed.
 */
fun Context.getIncidentIconFromType(incidentType: IncidentType): Int =
    when (incidentType) {
        IncidentType.REGULAR_GOAL -> R.drawable.football
        IncidentType.YELLOW_CARD -> R.drawable.yellow_card
        IncidentType.SUBSTITUTION -> R.drawable.substitution
        IncidentType.RED_CARD -> R.drawable.red_card
        IncidentType.YELLOW_CARD_2 -> R.drawable.double_yellow
        IncidentType.MISSED_PENALTY -> R.drawable.football_miss
        else -> 0
    }
