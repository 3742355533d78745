/*
 * Supplies the Play Core ReviewManager by passing the provided Context to
 * AppModule.INSTANCE.provideReviewManager. That type is what
 * AppModule_ProvideInAppReviewHelperFactory takes as its input. Nothing is cached between get()
 * calls, and a null result is rejected by checkNotNullFromProvides.
 */
package dk.tv2.sport.app;

import android.content.Context;

import com.google.android.play.core.review.ReviewManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideReviewManagerFactory implements Factory<ReviewManager> {
  private final Provider<Context> contextProvider;

  private AppModule_ProvideReviewManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ReviewManager get() {
    return provideReviewManager(contextProvider.get());
  }

  public static AppModule_ProvideReviewManagerFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideReviewManagerFactory(contextProvider);
  }

  public static ReviewManager provideReviewManager(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideReviewManager(context));
  }
}
