/*
 * Produces an InAppReviewUseCase by handing the AnalyticsUtil from its provider to
 * AppModule.INSTANCE.provideInAppReviewUseCase. Its only state is that provider, and create is the
 * only way to get an instance. Each get() call builds the value through the module again, and
 * checkNotNullFromProvides rejects a null result.
 */
package dk.tv2.sport.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import dk.tv2.android.core.analytics.AnalyticsUtil;
import dk.tv2.sport.util.review.InAppReviewUseCase;

public final class AppModule_ProvideInAppReviewUseCaseFactory implements Factory<InAppReviewUseCase> {
  private final Provider<AnalyticsUtil> analyticsUtilProvider;

  private AppModule_ProvideInAppReviewUseCaseFactory(Provider<AnalyticsUtil> analyticsUtilProvider) {
    this.analyticsUtilProvider = analyticsUtilProvider;
  }

  @Override
  public InAppReviewUseCase get() {
    return provideInAppReviewUseCase(analyticsUtilProvider.get());
  }

  public static AppModule_ProvideInAppReviewUseCaseFactory create(
      Provider<AnalyticsUtil> analyticsUtilProvider) {
    return new AppModule_ProvideInAppReviewUseCaseFactory(analyticsUtilProvider);
  }

  public static InAppReviewUseCase provideInAppReviewUseCase(AnalyticsUtil analyticsUtil) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideInAppReviewUseCase(analyticsUtil));
  }
}
