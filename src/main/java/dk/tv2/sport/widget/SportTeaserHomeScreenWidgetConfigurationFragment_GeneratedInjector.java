/*
 * Declares a single method that injects dependencies into a
 * SportTeaserHomeScreenWidgetConfigurationFragment instance.
 */
package dk.tv2.sport.widget;

public interface SportTeaserHomeScreenWidgetConfigurationFragment_GeneratedInjector {
  void injectSportTeaserHomeScreenWidgetConfigurationFragment(
      SportTeaserHomeScreenWidgetConfigurationFragment sportTeaserHomeScreenWidgetConfigurationFragment);
}
