/*
 * Fetches the key-value records for a tournament id and turns those naming a URL tab into
 * EventAssociation objects. The API stream of record lists is flattened into single maps, filtered
 * on the name entry and collected into one list, which the Single emits when the source completes.
 */
package dk.tv2.newslibrary.controller

import dk.tv2.newslibrary.NewsLibrary
import dk.tv2.newslibrary.model.EventAssociation
import io.reactivex.Observable
import io.reactivex.Single

object EtapeUrlProvider {
    private const val URL_TAB_KEY = "event_urltab_url_1"
    private const val TOURNAMENT_ID = "tournamentId"
    private const val EVENT_ID = "eventId"
    private const val NAME = "name"
    private const val VALUE = "value"

    private const val NO_VALUE = ""
    @JvmStatic
    fun getUrlsForTournamentId(primaryId: String): Single<List<EventAssociation>> {
        return NewsLibrary.getApiService()
                .getSportKeyValues(primaryId)
                .flatMap { Observable.fromIterable(it) }
                .filter { it[NAME]?.contains(URL_TAB_KEY) ?: false }
                .map { mapToEventAssociation(it) }
                .toList()
    }

    internal fun mapToEventAssociation(response: Map<String, String>): EventAssociation {
        // A missing id becomes "-1", and a missing name or value becomes NO_VALUE.
        return EventAssociation(response[TOURNAMENT_ID] ?: "-1", response[EVENT_ID] ?: "-1", response[NAME] ?: NO_VALUE, response[VALUE] ?: NO_VALUE)
    }
}
