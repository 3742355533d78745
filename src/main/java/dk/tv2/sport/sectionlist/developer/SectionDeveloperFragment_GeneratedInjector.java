/*
 * Declares a hook for injecting dependencies into a SectionDeveloperFragment.
 */
package dk.tv2.sport.sectionlist.developer;

public interface SectionDeveloperFragment_GeneratedInjector {
  void injectSectionDeveloperFragment(SectionDeveloperFragment sectionDeveloperFragment);
}
