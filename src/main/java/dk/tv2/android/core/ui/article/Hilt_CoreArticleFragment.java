package dk.tv2.android.core.ui.article;

import dagger.hilt.internal.UnsafeCasts;
import dk.tv2.android.core.ui.util.hilt.HiltComposeFragment;

/**
 * Written by hand: the Hilt base class that the Hilt Gradle plugin would have generated.
 */
public abstract class Hilt_CoreArticleFragment extends HiltComposeFragment {
  @Override
  protected void injectThis() {
    ((CoreArticleFragment_GeneratedInjector) this.generatedComponent()).injectCoreArticleFragment(UnsafeCasts.<CoreArticleFragment>unsafeCast(this));
  }
}
