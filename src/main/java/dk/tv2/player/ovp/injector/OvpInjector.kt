/*
 * Builds the OVP player's object graph of use cases, data sources, repositories and Retrofit APIs
 * from four inputs: shared preferences, the platform, a tokens manager and an optional
 * connectivity manager. Construction configures the core library first. Every member except
 * scheduler is then a Kotlin lazy property, created on first read along with whatever it depends
 * on. For example, reading videoUseCase creates the concurrency, token, playback, connectivity and
 * region objects. Objects such as gson, ovpApi, metaDataSource, playbackDataSource,
 * refreshTokensUseCase, deviceId and timeProvider are built once per injector and shared by every
 * consumer that reads them.
 */
package dk.tv2.player.ovp.injector

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import dk.tv2.ovp.core.OvpCoreLibrary
import dk.tv2.ovp.core.datasource.concurrency.ConcurrencyDataSource
import dk.tv2.ovp.core.datasource.concurrency.ConcurrencyPersistentStorage
import dk.tv2.ovp.core.datasource.concurrency.DefaultConcurrencyDataSource
import dk.tv2.ovp.core.datasource.device.DefaultDeviceDataSource
import dk.tv2.ovp.core.datasource.device.DeviceDataSource
import dk.tv2.ovp.core.datasource.metadata.ContentFilterDataSource
import dk.tv2.ovp.core.datasource.metadata.DefaultMetadataDataSource
import dk.tv2.ovp.core.datasource.metadata.MetadataDataSource
import dk.tv2.ovp.core.datasource.playback.PlaybackDataSource
import dk.tv2.ovp.core.graphql.scheme.serializer.DefaultQuerySerializer
import dk.tv2.ovp.core.model.graphql.entity.Entity
import dk.tv2.ovp.core.model.graphql.entity.EntityType
import dk.tv2.ovp.core.model.graphql.entity.Episode
import dk.tv2.ovp.core.model.graphql.entity.Movie
import dk.tv2.ovp.core.model.graphql.entity.Series
import dk.tv2.ovp.core.model.graphql.entity.Station
import dk.tv2.ovp.core.network.OvpApi
import dk.tv2.ovp.core.repository.concurrency.NetworkConcurrencyRepository
import dk.tv2.ovp.core.repository.device.DeviceInfoRepository
import dk.tv2.ovp.core.repository.device.NetworkDeviceRepository
import dk.tv2.ovp.core.repository.metadata.NetworkMetadataRepository
import dk.tv2.ovp.core.repository.playback.NetworkPlaybackRepository
import dk.tv2.ovp.core.repository.token.UserTokenRepository
import dk.tv2.ovp.core.utils.RuntimeTypeAdapterFactory
import dk.tv2.player.core.Platform
import dk.tv2.player.core.Tv2Player
import dk.tv2.player.core.region.ChannelRegionUseCase
import dk.tv2.player.core.token.TokensManager
import dk.tv2.player.core.utils.device.DeviceIdProvider
import dk.tv2.player.core.utils.device.MacDeviceIdentifier
import dk.tv2.player.core.utils.network.NetworkComponents
import dk.tv2.player.core.utils.time.TimeProvider
import dk.tv2.player.ovp.ad.AdUseCase
import dk.tv2.player.ovp.concurrency.ConcurrencyPrefsStorage
import dk.tv2.player.ovp.connectivity.ConnectivityStatusProvider
import dk.tv2.player.ovp.connectivity.ConnectivityUseCase
import dk.tv2.player.ovp.contentinfo.ContentInfoUseCase
import dk.tv2.player.ovp.contentinfo.LiveStationUseCase
import dk.tv2.player.ovp.device.ActivateDeviceUseCase
import dk.tv2.player.ovp.device.DeviceInfoProvider
import dk.tv2.player.ovp.episodes.EpisodesUseCase
import dk.tv2.player.ovp.meta.NoContentFilterDataSource
import dk.tv2.player.ovp.playback.DefaultPlaybackDataSource
import dk.tv2.player.ovp.recommendation.NextEpisodeUseCase
import dk.tv2.player.ovp.recommendation.RelatedVideosUseCase
import dk.tv2.player.ovp.token.DefaultUserTokenRepository
import dk.tv2.player.ovp.token.RefreshTokenUseCase
import dk.tv2.player.ovp.video.VideoUseCase

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

import retrofit2.converter.gson.GsonConverterFactory

/**
 * As a data class, equality and hashCode compare only the four constructor parameters. Two
 * injectors with equal inputs are equal even though each builds its own separate graph.
 */
data class OvpInjector(
    private val sharedPreferences: SharedPreferences,
    private val platform: Platform,
    private val tokensManager: TokensManager,
    private val connectivityManager: ConnectivityManager?
) {
    /**
     * Runs on every construction and before any lazy member can be read, so the client name
     * derived from the platform is set before any repository or API is created.
     */
    init {
        OvpCoreLibrary.Builder()
            .setClientName(platform.toClientName())
            .build()
    }

    val episodesUseCase: EpisodesUseCase by lazy {
        EpisodesUseCase(metaDataSource)
    }

    val contentUseCase: ContentInfoUseCase by lazy {
        ContentInfoUseCase(playbackDataSource, liveStationUseCase, timeProvider)
    }

    /**
     * Reading this pulls in the largest share of the graph. That includes deviceId (through both
     * concurrencyDataSource and playbackDataSource) and both Retrofit APIs (authorized for
     * playback, unauthorized for concurrency).
     */
    val videoUseCase: VideoUseCase by lazy {
        VideoUseCase(
            concurrencyDataSource,
            refreshTokensUseCase,
            playbackDataSource,
            connectivityUseCase,
            channelRegionUseCase
        )
    }

    /**
     * Uses the same tokensManager instance as refreshTokensUseCase and tokensRepository, so all
     * three see the same token state.
     */
    val channelRegionUseCase: ChannelRegionUseCase by lazy {
        ChannelRegionUseCase(tokensManager)
    }

    val connectivityUseCase: ConnectivityUseCase by lazy {
        ConnectivityUseCase(connectivityStatusProvider)
    }

    /**
     * Receives the constructor's connectivityManager as is, including null when default could not
     * obtain one.
     */
    val connectivityStatusProvider: ConnectivityStatusProvider by lazy {
        ConnectivityStatusProvider(connectivityManager)
    }

    val adUseCase: AdUseCase by lazy {
        AdUseCase(playbackDataSource, refreshTokensUseCase)
    }

    val activateDeviceUseCase: ActivateDeviceUseCase by lazy {
        ActivateDeviceUseCase(deviceDataSource, refreshTokensUseCase)
    }

    val refreshTokensUseCase: RefreshTokenUseCase by lazy {
        RefreshTokenUseCase(tokensManager)
    }

    /**
     * Shares metaDataSource and timeProvider with the other use cases and runs on the eager io
     * scheduler declared below.
     */
    val liveStationUseCase: LiveStationUseCase by lazy {
        LiveStationUseCase(metaDataSource, timeProvider, scheduler)
    }

    /**
     * The content filter passed here is the NoContentFilterDataSource instance from
     * contentFilerDataSource.
     */
    val metaDataSource: MetadataDataSource by lazy {
        DefaultMetadataDataSource(platform.id, metaDataRepository, contentFilerDataSource)
    }

    val playbackDataSource: PlaybackDataSource by lazy {
        DefaultPlaybackDataSource(tokensRepository, playbackRepository, deviceId, platform.id)
    }

    val tokensRepository: UserTokenRepository by lazy {
        DefaultUserTokenRepository(tokensManager)
    }

    val concurrencyDataSource: ConcurrencyDataSource by lazy {
        DefaultConcurrencyDataSource(concurrencyRepository, deviceId, concurrencyStorage)
    }

    /**
     * Not lazy: it is assigned during construction and points at RxJava's shared io scheduler, not
     * a pool owned by this injector.
     */
    val scheduler: Scheduler = Schedulers.io()

    /**
     * newBuilder copies authRetrofit's configuration into a new builder, so adding the Gson
     * converter here leaves the shared NetworkComponents instance unchanged.
     */
    val ovpApi: OvpApi by lazy {
        NetworkComponents.authRetrofit
            .newBuilder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(OvpApi::class.java)
    }

    /**
     * Same as ovpApi but based on the plain retrofit client. In this class only
     * concurrencyRepository uses it.
     */
    val unauthorizedOvpApi: OvpApi by lazy {
        NetworkComponents.retrofit
            .newBuilder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(OvpApi::class.java)
    }

    /**
     * Deserializes Entity polymorphically by reading each JSON object's "type" field. An object
     * whose type equals EntityType.EPISODE.value becomes an Episode. SPORTING_EVENT is registered
     * to the base Entity class, so such objects get no subtype-specific fields.
     */
    val gson: Gson by lazy {
        val runtimeTypeAdapterFactory = RuntimeTypeAdapterFactory.of(Entity::class.java, "type")
            .registerSubtype(Episode::class.java, EntityType.EPISODE.value)
            .registerSubtype(Station::class.java, EntityType.STATION.value)
            .registerSubtype(Movie::class.java, EntityType.MOVIE.value)
            .registerSubtype(Series::class.java, EntityType.SERIES.value)
            .registerSubtype(Entity::class.java, EntityType.SPORTING_EVENT.value)

        GsonBuilder().registerTypeAdapterFactory(runtimeTypeAdapterFactory).create()
    }

    /**
     * Takes its own DefaultQuerySerializer instance; metaDataRepository creates a separate one.
     */
    val playbackRepository: NetworkPlaybackRepository by lazy {
        NetworkPlaybackRepository(
            ovpApi, "api.streaming.example",
            DefaultQuerySerializer(), gson
        )
    }

    val concurrencyRepository: NetworkConcurrencyRepository by lazy {
        NetworkConcurrencyRepository(unauthorizedOvpApi, gson)
    }

    val deviceIdProvider: DeviceIdProvider by lazy {
        MacDeviceIdentifier()
    }

    /**
     * Resolved once per injector and cached. Playback and concurrency data sources receive this
     * string, while deviceInfoRepository receives the provider itself.
     */
    val deviceId: String by lazy {
        deviceIdProvider.getDeviceId()
    }

    /**
     * Persists into the same SharedPreferences the injector was constructed with, which default
     * opens as a private file.
     */
    val concurrencyStorage: ConcurrencyPersistentStorage by lazy {
        ConcurrencyPrefsStorage(sharedPreferences)
    }

    val deviceDataSource: DeviceDataSource by lazy {
        DefaultDeviceDataSource(platform.id, deviceInfoRepository, deviceNetworkRepository)
    }

    val deviceInfoRepository: DeviceInfoRepository by lazy {
        DeviceInfoProvider(deviceIdProvider)
    }

    /**
     * Goes through the authorized ovpApi and a different host string from the playback and
     * metadata repositories.
     */
    val deviceNetworkRepository: NetworkDeviceRepository by lazy {
        NetworkDeviceRepository(ovpApi, "userdevices.streaming.example", gson)
    }

    val metaDataRepository: NetworkMetadataRepository by lazy {
        NetworkMetadataRepository(ovpApi, "api.streaming.example", DefaultQuerySerializer(), gson)
    }

    val contentFilerDataSource: ContentFilterDataSource by lazy {
        NoContentFilterDataSource()
    }

    val timeProvider: TimeProvider by lazy {
        TimeProvider()
    }

    /**
     * This and nextEpisodeUseCase both read from the one shared metaDataSource.
     */
    val relatedVideosUseCase: RelatedVideosUseCase by lazy {
        RelatedVideosUseCase(metaDataSource)
    }

    val nextEpisodeUseCase: NextEpisodeUseCase by lazy {
        NextEpisodeUseCase(metaDataSource)
    }

    companion object {
        /**
         * Reads Tv2Player.platform at call time. The as? cast yields null rather than throwing
         * when the connectivity service is missing or has another type.
         */
        fun default(
            context: Context,
            tokensManager: TokensManager
        ) = OvpInjector(
            context.getSharedPreferences("dk.tv2.ovp.core", Context.MODE_PRIVATE),
            Tv2Player.platform,
            tokensManager,
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        )
    }
}
