/*
 * Hosts a fragment through the base fragment activity. When section data is missing, it relaunches
 * the splash screen in reload-only mode, so content loads again while this screen stays open
 * underneath.
 */
package dk.tv2.sport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import dk.tv2.newslibrary.NewsLibrary;
import dk.tv2.newsuilibrary.BaseFragmentActivity;

public class SportFragmentActivity extends BaseFragmentActivity {
  public static Intent newIntent(@NonNull Context context, @Nullable String title, @Nullable String subtitle, @NonNull Bundle bundle, Class<? extends Fragment> fragmentClass) {
    // Reuses the base extras and only retargets the component to this subclass.
    Intent intent = BaseFragmentActivity.newIntent(context, title, subtitle, bundle, fragmentClass);
    intent.setClass(context, SportFragmentActivity.class);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // If the sections have not yet been loaded restart the app, to reload the application
      if (!NewsLibrary.getSectionsController().areSectionsLoaded()) {
          Intent restartIntent = SplashScreenActivity.newIntent(this, true);
          startActivity(restartIntent);
      }
  }
}
