/*
 * Builds MatchPosterViewModel instances for injection, taking a TeamEventPosterApi from its
 * provider each time get runs. Unlike the URN-taking factories, it needs no caller argument, so it
 * implements Factory and can act as an ordinary provider.
 */
package dk.tv2.sport.ui.teamsport.matchPoster;

import dagger.internal.Factory;
import dagger.internal.Provider;

import dk.tv2.sport.domain.network.api.TeamEventPosterApi;

public final class MatchPosterViewModel_Factory implements Factory<MatchPosterViewModel> {
  private final Provider<TeamEventPosterApi> teamEventPosterApiProvider;

  private MatchPosterViewModel_Factory(
      Provider<TeamEventPosterApi> teamEventPosterApiProvider) {
    this.teamEventPosterApiProvider = teamEventPosterApiProvider;
  }

  @Override
  public MatchPosterViewModel get() {
    return newInstance(teamEventPosterApiProvider.get());
  }

  public static MatchPosterViewModel_Factory create(
      Provider<TeamEventPosterApi> teamEventPosterApiProvider) {
    return new MatchPosterViewModel_Factory(teamEventPosterApiProvider);
  }

  /**
   * Used when the API is already resolved, so it bypasses the provider.
   */
  public static MatchPosterViewModel newInstance(TeamEventPosterApi teamEventPosterApi) {
    return new MatchPosterViewModel(teamEventPosterApi);
  }
}
