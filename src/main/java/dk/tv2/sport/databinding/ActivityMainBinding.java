/*
 * Binds the activity_main layout to typed fields: a ConstraintLayout root, a FragmentContainerView
 * and five ComposeView hosts, one for the bottom navigation and four for bottom sheets. inflate()
 * creates the view tree and delegates to bind(). bind() looks up each child by ID and stops at the
 * first one missing. Only a binding with every view found is constructed, so all public fields of
 * a returned instance are non-null.
 */
package dk.tv2.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.tv2.sport.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The root is private and reached through getRoot(), which returns its concrete ConstraintLayout
   * type.
   */
  private final ConstraintLayout rootView;

  public final ComposeView bottomNavigation;

  public final FragmentContainerView fragmentContainer;

  public final ComposeView liveBlogQuestionBottomSheet;

  public final ComposeView loginFeatureBottomSheet;

  public final ComposeView minifiedPlayerBottomSheet;

  public final ComposeView podcastEpisodeBottomSheet;

  private ActivityMainBinding(ConstraintLayout rootView,
      ComposeView bottomNavigation, FragmentContainerView fragmentContainer,
      ComposeView liveBlogQuestionBottomSheet,
      ComposeView loginFeatureBottomSheet,
      ComposeView minifiedPlayerBottomSheet,
      ComposeView podcastEpisodeBottomSheet) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.fragmentContainer = fragmentContainer;
    this.liveBlogQuestionBottomSheet = liveBlogQuestionBottomSheet;
    this.loginFeatureBottomSheet = loginFeatureBottomSheet;
    this.minifiedPlayerBottomSheet = minifiedPlayerBottomSheet;
    this.podcastEpisodeBottomSheet = podcastEpisodeBottomSheet;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    // This form inflates with no parent and attaches nothing, so the root's layout parameters from
    // XML are not applied against any container.
    return inflate(inflater, null, false);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false and added by hand afterwards, so that
    // the layout root is returned rather than the parent. If attachToParent is true, parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMainBinding bind(View rootView) {
    // id records the ID currently being looked up, so after a break the error path can name the
    // view that was not found.
    int id;
    // The labelled block works as a forward jump. Each failed lookup breaks out to the shared
    // error path below, and only a run where every lookup succeeds reaches the return inside.
    missingId: {
      id = R.id.bottomNavigation;
      ComposeView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.liveBlogQuestionBottomSheet;
      ComposeView liveBlogQuestionBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (liveBlogQuestionBottomSheet == null) {
        break missingId;
      }

      id = R.id.loginFeatureBottomSheet;
      ComposeView loginFeatureBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (loginFeatureBottomSheet == null) {
        break missingId;
      }

      id = R.id.minifiedPlayerBottomSheet;
      ComposeView minifiedPlayerBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (minifiedPlayerBottomSheet == null) {
        break missingId;
      }

      id = R.id.podcastEpisodeBottomSheet;
      ComposeView podcastEpisodeBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (podcastEpisodeBottomSheet == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout. Binding another root type that
      // contains these IDs throws ClassCastException.
      return new ActivityMainBinding((ConstraintLayout) rootView, bottomNavigation,
          fragmentContainer, liveBlogQuestionBottomSheet, loginFeatureBottomSheet,
          minifiedPlayerBottomSheet, podcastEpisodeBottomSheet);
    }
    // For example, if loginFeatureBottomSheet is absent, id still holds
    // R.id.loginFeatureBottomSheet. getResourceName turns it into its full package:type/name form,
    // and the exception names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
