package dk.tv2.player.ovp.stations

import com.amatkivskiy.result.Result

import dk.tv2.ovp.core.datasource.metadata.MetadataDataSource
import dk.tv2.ovp.core.model.graphql.Paginated
import dk.tv2.ovp.core.model.graphql.arguments.PaginationOptions
import dk.tv2.ovp.core.model.graphql.entity.Station
import dk.tv2.player.ovp.extension.errorOnFail

import io.reactivex.Observable

/**
 * Use case for stations.
 * @param metadataSource Source of the ovp metadata.
 */
class StationsUseCase(private val metadataSource: MetadataDataSource) {
	/**
	 * Applied only when the options argument is omitted; an explicit null is passed on unchanged
	 * rather than replaced by this default.
	 */
	private val defaultOptions = PaginationOptions.of(0, MAX_ITEMS)

	/**
	 * Get stations from the ovp metadata.
	 * @param date The date to get stations for, or null.
	 * @return Observable list of Station objects from ovp.
	 */
	fun getStations(date: String? = null, options: PaginationOptions? = defaultOptions): Observable<List<Station>> {
		val allStations: Observable<Result<Paginated<Station>, Throwable>> = metadataSource.getAllStations(date, options)
		// errorOnFail unwraps the Result so map sees only Paginated values; page metadata is
		// dropped and only the nodes are emitted.
		return allStations
				.errorOnFail()
				.map { it.nodes.toList()}
	}

	companion object {
		private const val MAX_ITEMS: Int = 100
	}
}
