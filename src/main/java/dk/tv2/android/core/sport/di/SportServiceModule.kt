/*
 * Dagger module that turns the one Retrofit instance bound under the name "ullrServiceRetrofit"
 * into six sport API clients, each built by calling retrofit.create with an interface class.
 * @Singleton keeps one client per interface in the component that installs the module, so every
 * consumer shares it. A Retrofit binding with that exact name must exist in the graph for any of
 * these providers to resolve.
 */
package dk.tv2.android.core.sport.di

import dagger.Module
import dagger.Provides
import dk.tv2.sport.domain.network.api.EventApi
import dk.tv2.sport.domain.network.api.PageResolverApi
import dk.tv2.sport.domain.network.api.ResultsApi
import dk.tv2.sport.domain.network.api.SportFrontPageApi
import dk.tv2.sport.domain.network.api.TeamEventPosterApi
import dk.tv2.sport.domain.network.api.TournamentApi
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class SportServiceModule {

  @Provides
  @Singleton
  fun provideFrontPageApi(@Named("ullrServiceRetrofit") retrofit: Retrofit): SportFrontPageApi {
    return retrofit.create(SportFrontPageApi::class.java)
  }

  @Provides
  @Singleton
  fun provideTeamEventPosterApi(@Named("ullrServiceRetrofit") retrofit: Retrofit): TeamEventPosterApi {
    return retrofit.create(TeamEventPosterApi::class.java)
  }

  @Provides
  @Singleton
  fun providesPageResolverApi(@Named("ullrServiceRetrofit") retrofit: Retrofit): PageResolverApi {
    return retrofit.create(PageResolverApi::class.java)
  }

  @Provides
  @Singleton
  fun provideCyclingEventApi(@Named("ullrServiceRetrofit") retrofit: Retrofit): EventApi {
    return retrofit.create(EventApi::class.java)
  }

  @Provides
  @Singleton
  fun provideResultsApi(@Named("ullrServiceRetrofit") retrofit: Retrofit): ResultsApi {
    return retrofit.create(ResultsApi::class.java)
  }

  @Provides
  @Singleton
  fun provideTournamentApi(@Named("ullrServiceRetrofit") retrofit: Retrofit): TournamentApi {
    return retrofit.create(TournamentApi::class.java)
  }
}
