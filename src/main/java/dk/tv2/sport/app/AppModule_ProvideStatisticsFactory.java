/*
 * Builds an AnalyticsUtil from the Application through AppModule.INSTANCE.provideStatistics.
 * AnalyticsUtil is the type that the review use case factory and both members injectors in this
 * package consume. Each get() runs the module method again, and a null result fails
 * checkNotNullFromProvides.
 */
package dk.tv2.sport.app;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import dk.tv2.android.core.analytics.AnalyticsUtil;

public final class AppModule_ProvideStatisticsFactory implements Factory<AnalyticsUtil> {
  private final Provider<Application> applicationProvider;

  private AppModule_ProvideStatisticsFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AnalyticsUtil get() {
    return provideStatistics(applicationProvider.get());
  }

  public static AppModule_ProvideStatisticsFactory create(Provider<Application> applicationProvider) {
    return new AppModule_ProvideStatisticsFactory(applicationProvider);
  }

  public static AnalyticsUtil provideStatistics(Application application) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideStatistics(application));
  }
}
