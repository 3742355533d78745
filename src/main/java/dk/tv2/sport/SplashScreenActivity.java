/*
 * Acts as the launch and deep-link entry screen: it waits until the shared content controller has
 * loaded content, stores any app flags from the loaded config, then turns the launching intent
 * into an intent for a target screen and finishes itself. Loading starts in onStart and is
 * cancelled in onStop. The callback field sends success to flag saving and navigation, and sends
 * failure to the no-connection dialog. The URI host picks the target screen and query parameters
 * fill in its arguments, while an unmatched or incomplete link falls back to the start screen. A
 * launch flagged with shouldFinish only reloads content and closes, without navigating.
 */
package dk.tv2.sport;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.TaskStackBuilder;

import dk.tv2.newslibrary.NewsLibrary;
import dk.tv2.newslibrary.controller.ContentController;
import dk.tv2.newslibrary.model.BaseContentConfig;
import dk.tv2.newsuilibrary.BaseActivity;
import dk.tv2.newsuilibrary.controller.FlagsController;
import dk.tv2.newsuilibrary.view.WebFragment;
import dk.tv2.sport.main.NavigationActivity;
import dk.tv2.sport.section.SectionActivity;
import dk.tv2.sport.videoupload.VideouploadActivity;
import dk.tv2.sport.view.sport.cycling.CyclingStageActivity;

public class SplashScreenActivity extends BaseActivity {
  private static final String DEEPLINK_SECTION = "section";
  private static final String DEEPLINK_SECTIONID = "sectionid";
  private static final String DEEPLINK_TABINDEX = "tabindex";
  private static final String DEEPLINK_ID = "id";
  private static final String DEEPLINK_ARTICLE = "article";
  private static final String DEEPLINK_EVENT = "event";
  private static final String DEEPLINK_VIDEOUPLOAD = "videoupload";
  private static final String DEEPLINK_WEBCONTENT = "webcontent";
  private static final String DEEPLINK_TVPLAN = "tvplan";
  private static final String DEEPLINK_SETTINGS = "settings";
  /**
   * Intent extra read by openDeepLink; when true the activity reloads content and closes without
   * starting any other screen.
   */
  private static final String KEY_SHOULD_FINISH = "shouldFinish";
  private ContentController mContentController;
  /**
   * Set once a target has been started, so a later openDeepLink call only finishes instead of
   * navigating a second time.
   */
  private boolean mLinkOpened;
  /**
   * Used by onRetryConnecting for every load attempt; on success, flags are saved before
   * navigating so they are already stored when the next screen starts.
   */
  private ContentController.ICallback mContentCallback =
      new ContentController.ICallback() {
        @Override
        public void onContentLoaded() {
          saveFlags();
          openDeepLink();
          finish();
        }

        // Load failures and network errors are handled alike; finish is not called, so the
        // activity stays open behind the dialog.
        @Override
        public void onContentLoadingFailed() {
          showNoConnectionDialog();
        }

        @Override
        public void onNetworkError() {
          showNoConnectionDialog();
        }
      };

  public SplashScreenActivity() {
    // Taken from the application singleton at construction, so the field is ready before onCreate
    // and every lifecycle method that uses it.
    mContentController = SportsApplication.instance.getContentController();
    mLinkOpened = false;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // If content has already been loaded (section are already downloaded)
    // e.g. when opening an app from Statusbar notification (Push messages), open DeepLink, and finish
    if (mContentController.isContentLoaded()) {
      // Navigating here skips another load; mLinkOpened makes any later openDeepLink call only
      // finish.
      openDeepLink();
      finish();
    }
  }

  /**
   * Passing true makes the splash reload content and close without navigating, which
   * SportFragmentActivity uses when section data is missing.
   */
  public static Intent newIntent(Context context, boolean shouldFinish) {
    Intent intent = new Intent(context, SplashScreenActivity.class);
    intent.putExtra(KEY_SHOULD_FINISH, shouldFinish);
    return intent;
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Starts a load each time the activity becomes visible, since onStop cancels any unfinished
    // load.
    onRetryConnecting();
  }

  @Override
  protected void onStop() {
    super.onStop();
    mContentController.cancelLoading();
  }

  @Override
  protected void onRetryConnecting() {
    // Reuses the single callback, so every attempt ends in the same flag saving and navigation.
    mContentController.loadContent(mContentCallback);
  }

  private void openDeepLink() {
    // The boolean variable makes sure the intent is only executed the first time onStart is executed
    boolean shouldFinish = getIntent().getBooleanExtra(KEY_SHOULD_FINISH, false);
    // Navigates only on the first call and only when not launched with shouldFinish; otherwise the
    // else branch just closes this screen.
    if (!mLinkOpened && !shouldFinish) {
      mLinkOpened = true;
      Uri uri = getIntent().getData();
      Intent intent = null;
      //Check for notification preferences.
      if (getIntent().hasCategory(Notification.INTENT_CATEGORY_NOTIFICATION_PREFERENCES)) {
        // A launch with the notification preferences category opens the notification settings
        // screen directly and ignores any data URI.
        intent = getSettingsIntent(true);
      }
      else {
        // The host part of the URI picks the screen; tvplan and section share the section
        // handling, and any other host leaves intent null.
        if (uri != null) {
          //Check type of content to show
          switch (uri.getHost()) {
            case DEEPLINK_ARTICLE:
              intent = getArticleIntent(uri);
              break;
            case DEEPLINK_WEBCONTENT:
              intent = getWebContentIntent(uri);
              break;
            case DEEPLINK_SETTINGS:
              intent = getSettingsIntent(false);
              break;
            case DEEPLINK_TVPLAN:
            case DEEPLINK_SECTION:
              intent = getSectionIntent(uri);
              break;
            case DEEPLINK_VIDEOUPLOAD:
              intent = getVideoUploadIntent();
              break;
            case DEEPLINK_EVENT:
              intent = getSportIntent(uri);
              break;
          }
        }
      }
      //If no intent has been created yet, open the startscreen.
      if (intent == null) {
        intent = NavigationActivity.newIntent(this);
      }
      //Redirect to intent and close splash activity.
      TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(this);
      // Adds the parent activities declared for the target ahead of it, so Back from a deep-linked
      // screen leads to its parent instead of leaving the app.
      taskStackBuilder.addNextIntentWithParentStack(intent);
      taskStackBuilder.startActivities();
    }
    else {
      // If openDeepLinks( ) is called more than once - for some reason, don't attempt to comme up with an intent anymore; finish activity
      finish();
    }
  }

  @NonNull
  private Intent getArticleIntent(@NonNull Uri link) {
    Intent intent = new Intent(this, ArticleActivity.class);
    intent.setData(link);
    return intent;
  }

  /**
   * Needs sportid, tournamentid, stageid and eventid all present, else returns null and the start
   * screen opens. isstagecup counts only when it equals true exactly, so True or 1 read as false.
   * Example: host event with sportid=soccer, tournamentid=t, stageid=s, eventid=e and
   * isstagecup=true gives a TeamSportMatchActivity intent with sport id 1 and cup mode on; an
   * unlisted sportid returns null.
   */
  @Nullable
  private Intent getSportIntent(@NonNull Uri uri) {
    String tournamentId = uri.getQueryParameter("tournamentid");
    String stageId = uri.getQueryParameter("stageid");
    String eventId = uri.getQueryParameter("eventid");
    String sportId = uri.getQueryParameter("sportid");
    boolean isStageCup = (uri.getQueryParameter("isstagecup") != null)
            ? uri.getQueryParameter("isstagecup").equals("true")
            : false;
    if (sportId != null && tournamentId != null && stageId != null && eventId != null) {
      switch (sportId) {
        case "handball":
          return TeamSportMatchActivity.newIntent(this, "20", tournamentId, isStageCup, stageId, eventId);
        case "soccer":
          return TeamSportMatchActivity.newIntent(this, "1", tournamentId, isStageCup, stageId, eventId);
        case "icehockey":
          return TeamSportMatchActivity.newIntent(this, "5", tournamentId, isStageCup, stageId, eventId);
        case "basketball":
          return TeamSportMatchActivity.newIntent(this, "23", tournamentId, isStageCup, stageId, eventId);
        case "cycling":
          // Cycling drops the tournament id, and motorsport passes null for its last two
          // arguments.
          return CyclingStageActivity.newIntent(this, stageId, eventId);
        case "motorsport":
          return FormulaEventActivity.newIntent(this, tournamentId, stageId, eventId, null, null);
      }
    }
    return null;
  }

  /**
   * Requires both url and title; the title goes to the hosting SportFragmentActivity and the url
   * to the WebFragment arguments.
   */
  @Nullable
  private Intent getWebContentIntent(@NonNull Uri uri) {
    String url = uri.getQueryParameter("url");
    String title = uri.getQueryParameter("title");
    if (url != null && title != null) {
      Bundle arguments = new Bundle();
      WebFragment.writeArguments(arguments, url, false, "");
      return SportFragmentActivity.newIntent(this, title, null, arguments, WebFragment.class);
    }
    return null;
  }

  /**
   * The key is read from the launching intent's data, not from a parameter. The false branch is
   * reached only from the settings host case, where that data is non-null. Without a key, the
   * general settings screen opens.
   */
  @NonNull
  private Intent getSettingsIntent(boolean isNotificationPreferences){
    if (isNotificationPreferences)
      return SettingsActivity.newIntent(this, getString(R.string.settings_notifications_screen_key),
              getString(R.string.settings_notifications_screen_title));
    else if (getIntent().getData().getQueryParameter("key") != null)
      return SettingsActivity.newIntent(this, getIntent().getData().getQueryParameter("key"));
      return SettingsActivity.newIntent(this);
  }

  /**
   * Prefers sectionid over id; if both are missing the section id is null. tabindex defaults to 0
   * and non-numeric input falls back to 0, so tabindex=2 gives 2 and tabindex=abc gives 0.
   */
  @NonNull
  private Intent getSectionIntent(@NonNull Uri uri) {
    String sectionId;
    if (uri.getQueryParameter(DEEPLINK_SECTIONID) == null) {
         sectionId = uri.getQueryParameter(DEEPLINK_ID);
       //Both sectionid and id are supported as query parameters
    } else {
        sectionId = uri.getQueryParameter(DEEPLINK_SECTIONID);
    }
    int tabIndex = 0;
    if (uri.getQueryParameter(DEEPLINK_TABINDEX) != null) {
      try {
        tabIndex = Integer.parseInt(uri.getQueryParameter(DEEPLINK_TABINDEX));
      } catch (NumberFormatException e) {
        tabIndex = 0;
      }
    }
    return SectionActivity.newIntent(this, sectionId, tabIndex);
  }

  @NonNull
  private Intent getVideoUploadIntent() {
    return VideouploadActivity.newIntent(this);
  }

  /**
   * Goes through the library's own content controller accessor, and calls FlagsController only
   * when the config, its app config and its flags all exist.
   */
  private void saveFlags() {
    BaseContentConfig contentConfig = NewsLibrary.getContentController().getContentConfig();
    if (contentConfig != null && contentConfig.getAppConfig() != null && contentConfig.getAppConfig().getFlags() != null) {
      FlagsController.setFlags(this, contentConfig.getAppConfig().getFlags());
    }
  }
}
