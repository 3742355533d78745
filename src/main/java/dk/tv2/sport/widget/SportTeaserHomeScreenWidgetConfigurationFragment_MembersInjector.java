/*
 * Fills the injected analyticsUtil field of SportTeaserHomeScreenWidgetConfigurationFragment.
 * create wraps an AnalyticsUtil provider; injectMembers fetches one value from it and passes it to
 * the static injectAnalyticsUtil, which writes the field directly.
 */
package dk.tv2.sport.widget;

import dagger.MembersInjector;
import dagger.internal.Provider;

import dk.tv2.android.core.analytics.AnalyticsUtil;

public final class SportTeaserHomeScreenWidgetConfigurationFragment_MembersInjector implements MembersInjector<SportTeaserHomeScreenWidgetConfigurationFragment> {
  private final Provider<AnalyticsUtil> analyticsUtilProvider;

  private SportTeaserHomeScreenWidgetConfigurationFragment_MembersInjector(
      Provider<AnalyticsUtil> analyticsUtilProvider) {
    this.analyticsUtilProvider = analyticsUtilProvider;
  }

  @Override
  public void injectMembers(
      SportTeaserHomeScreenWidgetConfigurationFragment instance) {
    // The provider is queried at each injection, so each fragment gets whatever the provider
    // returns then.
    injectAnalyticsUtil(instance, analyticsUtilProvider.get());
  }

  public static MembersInjector<SportTeaserHomeScreenWidgetConfigurationFragment> create(
      Provider<AnalyticsUtil> analyticsUtilProvider) {
    return new SportTeaserHomeScreenWidgetConfigurationFragment_MembersInjector(analyticsUtilProvider);
  }

  /**
   * Writes the field with no checks, storing whatever value is passed, so the field must be
   * visible from this package.
   */
  public static void injectAnalyticsUtil(
      SportTeaserHomeScreenWidgetConfigurationFragment instance, AnalyticsUtil analyticsUtil) {
    instance.analyticsUtil = analyticsUtil;
  }
}
