/*
 * Reads tour settings from the app's API service and turns them into a radio URL, a channel id,
 * URL tabs, route images, stage profiles, a route color and resources. The radio URL and channel
 * id come from a signed "sport" key-value map fetched on every call. Everything else comes from a
 * per-tournament list of name/value entries that getTournamentData loads once and caches in memory
 * by tournament id. Each tournament query flattens that list, keeps entries whose name contains a
 * key substring, and maps them to model objects. getTournamentResources reads only the cache, so
 * it returns an empty list until getTournamentData has emitted for that tournament.
 */
package dk.tv2.sport.model.controller

import com.google.common.hash.Hashing
import dk.tv2.newslibrary.model.BaseContentConfig
import dk.tv2.sport.SportsApplication
import dk.tv2.newslibrary.model.EventAssociation
import dk.tv2.sport.model.SportContentConfig
import dk.tv2.sport.radio.RadioStream
import io.reactivex.Observable
import io.reactivex.Single
import kotlin.text.Charsets
import org.joda.time.DateTime

class TourInfoProvider {

    companion object {
        private const val DEFAULT_CHANNEL_ID = "TV2"
        private const val TOUR_CHANNEL_ID = "play_event_id"
        private const val TOUR_RADIO_URL = "tour_radio_url"
        private const val TOURNAMENT_ID = "tournamentId"
        private const val NAME = "name"
        private const val VALUE = "value"
        private const val EVENT_ID = "eventId"
        private const val NO_VALUE = ""
        private const val URL_TAB_KEY = "urltab"
        private const val TAB_TITLE = "_title_"
        private const val TAB_URL = "_url_"
        private const val ROUT_PROFILE_KEY = "route_profile_transparent"
        private const val FULL_ROUTE_IMAGE_KEY = "route_full"
        private const val ROUTE_COLOR_KEY = "route_color"
        private const val DEFAULT_COLOR = "000000"
    }

    /**
     * Substrings looked for in an entry's VALUE by getTournamentResources; a value matching any
     * one of them is kept.
     */
    private val resources = listOf("red", "polka_dot", "green", "white", "yellow")

    /**
     * Tournament id to its entry list. Filled only by getTournamentData and never cleared here.
     */
    private val associations = hashMapOf<String, List<Map<String, String>>>()

    fun getRadioUrl(): Single<String> {
        return getAssociationsMap()
                .first(HashMap())
                .map {
                    it[TOUR_RADIO_URL] ?: ""
                }
    }

    fun getChannelId(): Single<String> {
        return getAssociationsMap()
                .first(HashMap())
                .map {
                    it[TOUR_CHANNEL_ID] ?: DEFAULT_CHANNEL_ID
                }
    }

    private fun getAssociationsMap(): Observable<Map<String, String>> {
        // The expiry is five minutes ahead, in epoch seconds. The same value is both signed and
        // sent, so the server can check the signature against it.
        val time = DateTime.now().plusMinutes(5)
        val expire = time.millis / 1000
        val hash = hash(expire)

        return SportsApplication.instance.apiService.getKeyVal("sport", expire, hash)
    }

    // HMAC-SHA256 signature of the app id and expiry time, sent along with the key-value request
    private fun hash(expire: Long): String {
        return Hashing.hmacSha256("YOUR_HMAC_SECRET".toByteArray()).hashString("sport" + expire, Charsets.UTF_8).toString()
    }

    fun getTournamentData(tournamentId: String): Observable<List<Map<String, String>>> {
        val cachedAssociation = associations[tournamentId]
        return if (cachedAssociation == null) {
            // The cache is written only when the response emits. Calls made before that each go to
            // the network.
            SportsApplication.instance.apiService.getSportKeyValues(tournamentId).doOnNext {
                associations[tournamentId] = it
            }
        } else {
            Observable.just(cachedAssociation)
        }
    }

    fun getUrlTabs(tournamentId: String, eventId: String): Single<List<BaseContentConfig.UrlTab>> {
        return getTournamentData(tournamentId).flatMap { Observable.fromIterable(it) }
                .filter { it[EVENT_ID] == eventId }
                .filter { it[NAME]?.contains(URL_TAB_KEY) ?: false }
                .toList()
                // entries belonging to the same tab share the last character of their key
                .map { it.groupBy { it[NAME]?.last() }.values }
                .flattenAsFlowable { it }
                .map { it.toTab() }
                .toList()
                .map { tabs -> tabs.sortedByDescending { it.title } }
    }

    fun getRouteImages(tournamentId: String): Single<MutableList<EventAssociation>> {
        return getTournamentData(tournamentId).flatMap { Observable.fromIterable(it) }
                .filter { it[NAME]?.contains(FULL_ROUTE_IMAGE_KEY) ?: false }
                .map { it.mapToEventAssociation() }
                .toList()
    }

    fun getTourStageProfiles(tournamentId: String): Single<Map<String, String>> {
        return getTournamentData(tournamentId).flatMap { Observable.fromIterable(it) }
                .filter { it[NAME]?.contains(ROUT_PROFILE_KEY) ?: false }
                .toList()
                .map { it.toProfileMap() }
    }

    fun getRadio(): Observable<RadioStream> {
        return SportsApplication.instance.apiService.isRadio()
    }

    fun getTourColor(tournamentId: String): Single<EventAssociation> {
        return getTournamentData(tournamentId).flatMap { Observable.fromIterable(it) }
                .filter { it[NAME]?.contains(ROUTE_COLOR_KEY) ?: false }
                .map { it.mapToEventAssociation() }
                .first(EventAssociation(tournamentId, NO_VALUE, NO_VALUE, DEFAULT_COLOR))
    }

    fun getTournamentResources(tournamentId: String): List<SportContentConfig.Resource> {
        val associations = associations[tournamentId]
        // Matching is by substring. For example, a VALUE of "jersey_green.png" is kept because it
        // contains "green". Each kept entry becomes a Resource of its name and value.
        return associations?.filter { resources.any { resource -> it[VALUE]?.contains(resource) ?: false } }?.map { SportContentConfig.Resource(it[NAME], it[VALUE]) }
                ?: emptyList()
    }

    private fun Map<String, String>.mapToEventAssociation(): EventAssociation {
        // Missing ids become "-1", and a missing name or value becomes an empty string.
        return EventAssociation(this[TOURNAMENT_ID] ?: "-1", this[EVENT_ID] ?: "-1", this[NAME] ?: NO_VALUE, this[VALUE] ?: NO_VALUE)
    }

    private fun List<Map<String, String>>.toTab(): BaseContentConfig.UrlTab {
        // Uses the first matching entry in the group. If there is none, the title or URL is empty.
        val title = firstOrNull { it[NAME]?.contains(TAB_TITLE) ?: false }?.get(VALUE) ?: NO_VALUE
        val url = firstOrNull { it[NAME]?.contains(TAB_URL) ?: false }?.get(VALUE) ?: NO_VALUE
        return BaseContentConfig.UrlTab(title, url, false)
    }

    private fun List<Map<String, String>>.toProfileMap(): Map<String, String> {
        val map = hashMapOf<String, String>()
        forEach {
            // A later entry with the same eventId overwrites an earlier one. Entries without an
            // eventId share the empty-string key.
            map[it[EVENT_ID] ?: ""] = it[VALUE] ?: ""
        }

        return map
    }

}
