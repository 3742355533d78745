package dk.tv2.player.ovp.contentinfo

import com.amatkivskiy.result.Result
import dk.tv2.ovp.core.datasource.metadata.MetadataDataSource
import dk.tv2.ovp.core.model.graphql.Paginated
import dk.tv2.ovp.core.model.graphql.entity.Epg
import dk.tv2.ovp.core.model.graphql.entity.Station
import dk.tv2.player.core.utils.time.TimeProvider
import io.reactivex.Observable
import io.reactivex.schedulers.TestScheduler
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import org.junit.Test

/** A channel's programme info, fetched again when the programme on air ends. */
class LiveStationUseCaseTest {

    @Test
    fun oneViewerLeavingKeepsTheOthersRefreshes() {
        val now = (System.currentTimeMillis() / 1000).toInt()
        val station = Station("3", "TV 2 Sport", null, "", "TV2SPORT", null, null, "", "", "", null, "", null, false,
            Paginated(null, listOf(Epg("Superliga", now - 60, now + 60, null, null))), false, null)
        // the platform's station query, answering with the station above
        val dataSource = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MetadataDataSource::class.java)) { _, _, _ ->
            Observable.just(Result.success<Paginated<Station>, Throwable>(Paginated(null, listOf(station))))
        } as MetadataDataSource
        val scheduler = TestScheduler()
        val useCase = LiveStationUseCase(dataSource, TimeProvider(), scheduler)

        val leaving = useCase.observeStation("TV2SPORT").test()
        val staying = useCase.observeStation("TV2SPORT").test()
        scheduler.triggerActions()
        leaving.dispose()
        // the programme on air ends within the minute and a half, and the station is fetched again
        scheduler.advanceTimeBy(90, TimeUnit.SECONDS)
        staying.assertValueCount(2)
    }
}
