/*
 * Fetches today's sport guide from the API and trims it to programs that have not yet ended.
 */
package dk.tv2.sport.live.epg

import dk.tv2.sport.live.epg.entity.Program
import dk.tv2.sport.live.network.EpgApi

import io.reactivex.Single

class EpgProvider(private val epgApi: EpgApi, private val dateProvider: DateTimeProvider) {

    companion object {
        private const val SPORT_ID = "77"
    }

    fun getEpg(): Single<List<Program>> {
        return epgApi.getEpgDayprogram(date = dateProvider.currentDateString, sportId = SPORT_ID)
                .map { it.firstOrNull()?.programs ?: emptyList() }
                .map { filterEndedPrograms(it) }
    }

    /**
     * Keeps a program only while its stop time in epoch seconds is strictly in the future, so a
     * program ending exactly now is dropped.
     */
    private fun filterEndedPrograms(programs: List<Program>) = programs.filter {
        dateProvider.getDateTime(it.stop.toLong()).isAfterNow
    }
}
