/*
 * Supplies an InAppReviewHelper that AppModule.INSTANCE builds from a Play Core ReviewManager
 * taken from the injected provider. Each get() asks the provider for a ReviewManager and holds no
 * cached helper. If the module method returns null, checkNotNullFromProvides fails instead of
 * handing null to the caller.
 */
package dk.tv2.sport.app;

import com.google.android.play.core.review.ReviewManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import dk.tv2.android.core.common.playstore.review.InAppReviewHelper;

public final class AppModule_ProvideInAppReviewHelperFactory implements Factory<InAppReviewHelper> {
  private final Provider<ReviewManager> managerProvider;

  private AppModule_ProvideInAppReviewHelperFactory(Provider<ReviewManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public InAppReviewHelper get() {
    return provideInAppReviewHelper(managerProvider.get());
  }

  public static AppModule_ProvideInAppReviewHelperFactory create(
      Provider<ReviewManager> managerProvider) {
    return new AppModule_ProvideInAppReviewHelperFactory(managerProvider);
  }

  public static InAppReviewHelper provideInAppReviewHelper(ReviewManager manager) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideInAppReviewHelper(manager));
  }
}
