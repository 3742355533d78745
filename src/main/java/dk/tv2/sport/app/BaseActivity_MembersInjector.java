/*
 * Sets the analyticsUtil field of an existing BaseActivity from an AnalyticsUtil provider.
 * injectMembers reads the provider once per call and passes the value to injectAnalyticsUtil,
 * which does a plain assignment with no check. Because that method writes the field directly, the
 * field must not be private.
 */
package dk.tv2.sport.app;

import dagger.MembersInjector;
import dagger.internal.Provider;

import dk.tv2.android.core.analytics.AnalyticsUtil;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<AnalyticsUtil> analyticsUtilProvider;

  private BaseActivity_MembersInjector(Provider<AnalyticsUtil> analyticsUtilProvider) {
    this.analyticsUtilProvider = analyticsUtilProvider;
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectAnalyticsUtil(instance, analyticsUtilProvider.get());
  }

  public static MembersInjector<BaseActivity> create(
      Provider<AnalyticsUtil> analyticsUtilProvider) {
    return new BaseActivity_MembersInjector(analyticsUtilProvider);
  }

  public static void injectAnalyticsUtil(BaseActivity instance, AnalyticsUtil analyticsUtil) {
    instance.analyticsUtil = analyticsUtil;
  }
}
