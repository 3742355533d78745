/*
 * Declares one operation that injects dependencies into a SportsApplication instance.
 */
package dk.tv2.sport.app;

public interface SportsApplication_GeneratedInjector {
  void injectSportsApplication(SportsApplication sportsApplication);
}
