/*
 * Fills ten fields of an already constructed SportsApplication from ten providers. These cover
 * push (UrbanAirshipController, PushTagRepository), login, analytics, configuration, subjects,
 * server endpoints, UI mode, feature flags and ads. create stores the providers, and injectMembers
 * then calls get() on each of them once, in a fixed order. Each value goes to a static inject
 * method that assigns a single field. Because those methods write fields directly, every target
 * field on SportsApplication must be non-private and reachable from this package.
 */
package dk.tv2.sport.app;

import dagger.MembersInjector;
import dagger.internal.Provider;

import dk.tv2.android.core.ad.domain.repository.AdRepository;
import dk.tv2.android.core.analytics.AnalyticsUtil;
import dk.tv2.android.core.domain.repository.configuration.ConfigurationRepository;
import dk.tv2.android.core.domain.repository.featureflag.FeatureFlagRepository;
import dk.tv2.android.core.domain.repository.serverendpoint.ServerEndpointRepository;
import dk.tv2.android.core.editorial.domain.repository.subject.SubjectRepository;
import dk.tv2.android.core.login.domain.data.datastore.UiModeDataStore;
import dk.tv2.android.core.login.domain.usecase.LoginUseCase;
import dk.tv2.android.core.push.domain.usecase.PushTagRepository;
import dk.tv2.sport.model.controller.UrbanAirshipController;

public final class SportsApplication_MembersInjector implements MembersInjector<SportsApplication> {
  /**
   * There is one provider per injected field, listed in the same order as the constructor, create
   * and injectMembers, so adding a dependency means changing all four places.
   */
  private final Provider<UrbanAirshipController> urbanAirshipProvider;

  private final Provider<LoginUseCase> loginUseCaseProvider;

  private final Provider<AnalyticsUtil> analyticsUtilProvider;

  private final Provider<ConfigurationRepository> appConfigurationRepositoryProvider;

  private final Provider<SubjectRepository> subjectRepositoryProvider;

  private final Provider<ServerEndpointRepository> serverEndpointRepositoryProvider;

  private final Provider<UiModeDataStore> uiModeDataStoreProvider;

  private final Provider<FeatureFlagRepository> featureFlagRepositoryProvider;

  private final Provider<PushTagRepository> pushTagRepositoryProvider;

  private final Provider<AdRepository> adRepositoryProvider;

  /**
   * Private so that create is the only entry point. It only keeps the providers and does not call
   * get(), so no dependency is resolved before injectMembers runs.
   */
  private SportsApplication_MembersInjector(Provider<UrbanAirshipController> urbanAirshipProvider,
      Provider<LoginUseCase> loginUseCaseProvider,
      Provider<AnalyticsUtil> analyticsUtilProvider,
      Provider<ConfigurationRepository> appConfigurationRepositoryProvider,
      Provider<SubjectRepository> subjectRepositoryProvider,
      Provider<ServerEndpointRepository> serverEndpointRepositoryProvider,
      Provider<UiModeDataStore> uiModeDataStoreProvider,
      Provider<FeatureFlagRepository> featureFlagRepositoryProvider,
      Provider<PushTagRepository> pushTagRepositoryProvider,
      Provider<AdRepository> adRepositoryProvider) {
    this.urbanAirshipProvider = urbanAirshipProvider;
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.analyticsUtilProvider = analyticsUtilProvider;
    this.appConfigurationRepositoryProvider = appConfigurationRepositoryProvider;
    this.subjectRepositoryProvider = subjectRepositoryProvider;
    this.serverEndpointRepositoryProvider = serverEndpointRepositoryProvider;
    this.uiModeDataStoreProvider = uiModeDataStoreProvider;
    this.featureFlagRepositoryProvider = featureFlagRepositoryProvider;
    this.pushTagRepositoryProvider = pushTagRepositoryProvider;
    this.adRepositoryProvider = adRepositoryProvider;
  }

  @Override
  public void injectMembers(SportsApplication instance) {
    // urbanAirship is resolved first and adRepository last, which matters only if a provider's
    // get() has side effects. If any get() throws, the fields assigned before it stay set and the
    // later ones are left untouched.
    injectUrbanAirship(instance, urbanAirshipProvider.get());
    injectLoginUseCase(instance, loginUseCaseProvider.get());
    injectAnalyticsUtil(instance, analyticsUtilProvider.get());
    injectAppConfigurationRepository(instance, appConfigurationRepositoryProvider.get());
    injectSubjectRepository(instance, subjectRepositoryProvider.get());
    injectServerEndpointRepository(instance, serverEndpointRepositoryProvider.get());
    injectUiModeDataStore(instance, uiModeDataStoreProvider.get());
    injectFeatureFlagRepository(instance, featureFlagRepositoryProvider.get());
    injectPushTagRepository(instance, pushTagRepositoryProvider.get());
    injectAdRepository(instance, adRepositoryProvider.get());
  }

  /**
   * Arguments are passed in the constructor's parameter order. All ten Provider type arguments
   * differ, so swapping two of them fails to compile instead of silently wiring the wrong
   * dependency.
   */
  public static MembersInjector<SportsApplication> create(
      Provider<UrbanAirshipController> urbanAirshipProvider,
      Provider<LoginUseCase> loginUseCaseProvider,
      Provider<AnalyticsUtil> analyticsUtilProvider,
      Provider<ConfigurationRepository> appConfigurationRepositoryProvider,
      Provider<SubjectRepository> subjectRepositoryProvider,
      Provider<ServerEndpointRepository> serverEndpointRepositoryProvider,
      Provider<UiModeDataStore> uiModeDataStoreProvider,
      Provider<FeatureFlagRepository> featureFlagRepositoryProvider,
      Provider<PushTagRepository> pushTagRepositoryProvider,
      Provider<AdRepository> adRepositoryProvider) {
    return new SportsApplication_MembersInjector(urbanAirshipProvider, loginUseCaseProvider, analyticsUtilProvider, appConfigurationRepositoryProvider, subjectRepositoryProvider, serverEndpointRepositoryProvider, uiModeDataStoreProvider, featureFlagRepositoryProvider, pushTagRepositoryProvider, adRepositoryProvider);
  }

  /**
   * Each static inject method assigns its field without any check, so passing null stores null.
   * Each can also be called on its own to set a single dependency.
   */
  public static void injectUrbanAirship(SportsApplication instance,
      UrbanAirshipController urbanAirship) {
    instance.urbanAirship = urbanAirship;
  }

  public static void injectLoginUseCase(SportsApplication instance, LoginUseCase loginUseCase) {
    instance.loginUseCase = loginUseCase;
  }

  public static void injectAnalyticsUtil(SportsApplication instance, AnalyticsUtil analyticsUtil) {
    instance.analyticsUtil = analyticsUtil;
  }

  public static void injectAppConfigurationRepository(SportsApplication instance,
      ConfigurationRepository appConfigurationRepository) {
    instance.appConfigurationRepository = appConfigurationRepository;
  }

  public static void injectSubjectRepository(SportsApplication instance,
      SubjectRepository subjectRepository) {
    instance.subjectRepository = subjectRepository;
  }

  public static void injectServerEndpointRepository(SportsApplication instance,
      ServerEndpointRepository serverEndpointRepository) {
    instance.serverEndpointRepository = serverEndpointRepository;
  }

  public static void injectUiModeDataStore(SportsApplication instance,
      UiModeDataStore uiModeDataStore) {
    instance.uiModeDataStore = uiModeDataStore;
  }

  public static void injectFeatureFlagRepository(SportsApplication instance,
      FeatureFlagRepository featureFlagRepository) {
    instance.featureFlagRepository = featureFlagRepository;
  }

  public static void injectPushTagRepository(SportsApplication instance,
      PushTagRepository pushTagRepository) {
    instance.pushTagRepository = pushTagRepository;
  }

  /**
   * This is the last assignment injectMembers makes, so once it returns all ten fields have been
   * written.
   */
  public static void injectAdRepository(SportsApplication instance, AdRepository adRepository) {
    instance.adRepository = adRepository;
  }
}
