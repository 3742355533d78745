package dk.tv2.sport.main;

/**
 * Component entry point that fills the injected fields of an existing MainActivity.
 */
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
