/*
 * Shows one team-sport match as a tabbed pager, with a toolbar header of participants and a status
 * line of date, score or elapsed label. Every match parameter travels in the launching intent's
 * extras. createPagerItems rebuilds the tabs from those extras each time, and onMatchLoaded,
 * called through MatchOverviewFragment's callback interface, writes newly learned names and
 * participants back into the same extras before rebuilding. Tabs are built only once sections are
 * loaded, either in onCreate or later in onResume. The loaded event is kept for the push menu,
 * whose toggle subscribes to the event's push tag with an expiry two days after the match day
 * starts.
 */
package dk.tv2.sport;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.tv2.newslibrary.NewsLibrary;
import dk.tv2.newslibrary.model.Section;
import dk.tv2.newsuilibrary.adapter.MainPagerAdapterItem;
import dk.tv2.newsuilibrary.util.FontUtils;
import dk.tv2.newsuilibrary.view.style.CustomTypefaceSpan;
import dk.tv2.sport.model.sport.Participant;
import dk.tv2.sport.model.sport.teamsport.TeamEvent;
import dk.tv2.sport.model.sport.teamsport.TeamEventResult;
import dk.tv2.sport.util.DateTimeFormatter;
import dk.tv2.sport.util.EventUtils;
import dk.tv2.sport.util.StringUtils;
import dk.tv2.sport.view.custom.TileImageView;
import dk.tv2.sport.view.sport.soccer.MatchLineupsFragment;
import dk.tv2.sport.view.sport.teamsport.MatchLineupsStandingsFragment;
import dk.tv2.sport.view.sport.teamsport.MatchOverviewFragment;
import dk.tv2.sport.view.sport.teamsport.MatchStatisticsFragment;
import dk.tv2.sport.view.sport.teamsport.StandingsFragment;
import dk.tv2.statisticutil.Statistics;
import dk.tv2.statisticutil.StatisticsHelper;
import dk.tv2.statisticutil.Util;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.koin.java.standalone.KoinJavaComponent;
import org.parceler.Parcels;

public class TeamSportMatchActivity extends BasePagerActivity implements MatchOverviewFragment.ICallback {
  private static final String SPORT_ID = "sportId";
  private static final String TOURNAMENT_NAME = "tournamentName";
  private static final String TOURNAMENT_ID = "tournamentId";
  private static final String IS_TOURNAMENT_CUP = "isTournamentCup";
  private static final String STAGE_ID = "stageId";
  private static final String STAGE_NAME = "stageName";
  private static final String TEAM_A = "teamA";
  private static final String TEAM_B = "teamB";
  private static final String EVENT_ID = "eventId";
  /**
   * Last event passed to onMatchLoaded; it is null until then, and the push toggle does nothing
   * while it is null.
   */
  private TeamEvent mEvent;
  /**
   * Resolved from Koin when the activity instance is created, and used only for screen tracking.
   */
  StatisticsHelper statisticsHelper = KoinJavaComponent.get(StatisticsHelper.class);

  /**
   * Full launch with names and participants already known, so the header and team-dependent tabs
   * can be filled before the match loads; participants are wrapped with Parceler to travel as
   * parcelables.
   */
  public static Intent newIntent(@NonNull Context context,
                                 @NonNull String sportId,
                                 @NonNull String tournamentId,
                                 @NonNull String tournamentName,
                                 @NonNull boolean isTournamentCup,
                                 @NonNull String stageId,
                                 @NonNull String stageName,
                                 @NonNull String eventId,
                                 @NonNull Participant teamA,
                                 @NonNull Participant teamB) {
    Intent intent = new Intent(context, TeamSportMatchActivity.class);
    intent.putExtra(SPORT_ID, sportId);
    intent.putExtra(TOURNAMENT_ID, tournamentId);
    intent.putExtra(TOURNAMENT_NAME, tournamentName);
    intent.putExtra(IS_TOURNAMENT_CUP, isTournamentCup);
    intent.putExtra(EVENT_ID, eventId);
    intent.putExtra(STAGE_ID, stageId);
    intent.putExtra(STAGE_NAME, stageName);
    intent.putExtra(TEAM_A, Parcels.wrap(teamA));
    intent.putExtra(TEAM_B, Parcels.wrap(teamB));
    return intent;
  }

  /**
   * Minimal launch used by deep links with ids only; tournament name, stage name and participants
   * stay absent until onMatchLoaded supplies them.
   */
  public static Intent newIntent(@NonNull Context context,
                                 @NonNull String sportId,
                                 @NonNull String tournamentId,
                                 @NonNull boolean isTournamentCup,
                                 @NonNull String stageId,
                                 @NonNull String eventId) {
    Intent intent = new Intent(context, TeamSportMatchActivity.class);
    intent.putExtra(SPORT_ID, sportId);
    intent.putExtra(TOURNAMENT_ID, tournamentId);
    intent.putExtra(IS_TOURNAMENT_CUP, isTournamentCup);
    intent.putExtra(EVENT_ID, eventId);
    intent.putExtra(STAGE_ID, stageId);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setPushMenuEnabled(true);
    // The toolbar shows the participant header instead of a title.
    setTitle(null);

    // Move participants.
    Participant participantA = Parcels.unwrap(getIntent().getParcelableExtra(TEAM_A));
    Participant participantB = Parcels.unwrap(getIntent().getParcelableExtra(TEAM_B));
    String sportId = getIntent().getStringExtra(SPORT_ID);
    // Both participants are needed for the header; with the minimal intent they are null and the
    // header is set later in onMatchLoaded.
    if (participantA != null && participantB != null) {
      setMatchParticipants(participantA, participantB, sportId);
    }
    // Inject data
    if (NewsLibrary.getSectionsController().areSectionsLoaded()) {
      // Tabs depend on loaded sections; if sections are missing here, onResume builds the tabs
      // once they are loaded.
      updatePagerItems();
    }

    // Track initial screen
    trackScreen();
  }

  @Override
  protected void onResume() {
    // Rebuilds the tabs when sections are loaded but the adapter is still empty, which covers both
    // a build skipped in onCreate and lost static data.
    super.onResume();
    // If app has been open for so long that static data has disappeared
    if(NewsLibrary.getSectionsController().areSectionsLoaded() && getAdapter().getCount() == 0) {
      // Update page items (UI)
      updatePagerItems();
    }
  }

  @Override
  @NonNull
  protected List<MainPagerAdapterItem> createPagerItems() {
    // Every value is read from the extras on each call, so values written by onMatchLoaded reach
    // the tabs on the next rebuild; the anonymous items capture these locals as they were at build
    // time.
    String sportId = getIntent().getStringExtra(SPORT_ID);
    String eventId = getIntent().getStringExtra(EVENT_ID);
    String tournamentId = getIntent().getStringExtra(TOURNAMENT_ID);
    String tournamentName = getIntent().getStringExtra(TOURNAMENT_NAME);
    boolean isTournamentCup = getIntent().getBooleanExtra(IS_TOURNAMENT_CUP, false);
    String stageId = getIntent().getStringExtra(STAGE_ID);
    String stageName = getIntent().getStringExtra(STAGE_NAME);
    Participant teamAParc = Parcels.unwrap(getIntent().getParcelableExtra(TEAM_A));
    Participant teamBParc = Parcels.unwrap(getIntent().getParcelableExtra(TEAM_B));
    String teamNameA = teamAParc == null ? null : teamAParc.getName();
    String teamNameB = teamBParc == null ? null : teamBParc.getName();
    List<MainPagerAdapterItem> items = new ArrayList<>();
    // The fixed tabs get the indexes 0 to 3, in the order overview, statistics, lineup, standings.
    items.add(new MainPagerAdapterItem(this, 0, MatchOverviewFragment.class) {
      @Override
      public void updateArguments(@NonNull final Bundle args) {
        MatchOverviewFragment.writeArguments(args, sportId, tournamentId, tournamentName, stageName, eventId);
      }

      @Override
      public String getTitle() {
        return TeamSportMatchActivity.this.getString(R.string.match);
      }
    });
    items.add(new MainPagerAdapterItem(this, 1, MatchStatisticsFragment.class) {
      @Override
      public void updateArguments(@NonNull final Bundle args) {
        MatchStatisticsFragment.writeArguments(args, sportId, eventId, teamNameA, teamNameB);
      }

      @Override
      public String getTitle() {
        return TeamSportMatchActivity.this.getString(R.string.tab_statistics);
      }
    });
    // Sport id 1 gets the plain lineup tab; every other sport id gets the combined lineup and
    // standings fragment under the same title. SplashScreenActivity maps soccer to 1.
    if ("1".equals(sportId)) {
      items.add(new MainPagerAdapterItem(this, 2, MatchLineupsFragment.class) {
        @Override
        public void updateArguments(@NonNull final Bundle args) {
          MatchLineupsFragment.writeArguments(args, eventId);
        }

        @Override
        public String getTitle() {
          return TeamSportMatchActivity.this.getString(R.string.lineup);
        }
      });
    } else {
      items.add(new MainPagerAdapterItem(this, 2, MatchLineupsStandingsFragment.class) {
        @Override
        public void updateArguments(@NonNull final Bundle args) {
          MatchLineupsStandingsFragment.writeArguments(args, sportId, eventId);
        }

        @Override
        public String getTitle() {
          return TeamSportMatchActivity.this.getString(R.string.lineup);
        }
      });
    }

    // Standings tab is removed when dealing with a single event from Tournament Cup
    if (!isTournamentCup) {
      // Example: a deep-linked soccer cup match gets overview, statistics and lineup, then any URL
      // tabs; the same match outside a cup also gets standings as a fourth fixed tab.
      items.add(new MainPagerAdapterItem(this, 3, StandingsFragment.class) {
        @Override
        public void updateArguments(@NonNull final Bundle args) {
          StandingsFragment.writeArguments(args, sportId, tournamentId, stageId, stageName, teamNameA, teamNameB);
        }

        @Override
        public String getTitle() {
          return TeamSportMatchActivity.this.getString(R.string.tab_standings);
        }
      });
    }

    // URL tabs start from index 10, above the fixed tabs' 0 to 3, and are built from the app
    // config's event configs for this event and sport.
    final int TAB_URL_ITEM_INDEX = 10; // Make sure the tabUrls are added after last static tab
    EventUtils.appendUrlTabs(this, items, SportsApplication.instance.getAppContentConfig().getEventConfigs(), eventId, sportId, TAB_URL_ITEM_INDEX);

    return items;
  }

  @Nullable
  @Override
  protected Section getSection() {
    return null;
  }

  @Nullable
  @Override
  protected String getSportId() {
    // Read from the same extra that createPagerItems uses.
    return getIntent().getStringExtra(SPORT_ID);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_team_match;
  }

  @Override
  public void onMatchLoaded(@NonNull TeamEvent event, @Nullable String tournamentName, @Nullable String stageName) {
    // Move tournament name.
    if (tournamentName != null) {
      // Stored in the extras so the overview tab's arguments carry the name after the next
      // rebuild.
      getIntent().putExtra(TOURNAMENT_NAME, tournamentName);
    }

    // Move participants.
    if (!getIntent().hasExtra(TEAM_A)){
      // Update participants in toolbar
      Participant homeParticipant = event.getHomeEventParticipant().getParticipant();
      Participant awayParticipant = event.getAwayEventParticipant().getParticipant();
      // The presence of TEAM_A marks that the participants are known, so this block runs at most
      // once per intent; later loads only refresh the status and the push menu.
      getIntent().putExtra(TEAM_A, Parcels.wrap(homeParticipant));
      getIntent().putExtra(TEAM_B, Parcels.wrap(awayParticipant));
      // Stage name is written only here, so a full launch keeps the stage name it came with.
      getIntent().putExtra(STAGE_NAME, stageName);

      setMatchParticipants(homeParticipant, awayParticipant, getIntent().getStringExtra(SPORT_ID));

      // Update tab headers
      updatePagerItems();
    }

    // Update matchdata
    setMatchStatus(event, getIntent().getStringExtra(SPORT_ID));

    // Kept for onPushMenuItemSelected, which needs the push tag and start date.
    mEvent = event;

    //setup pushmenu item
    boolean hasPush = !event.getPushTag().isEmpty() && event.getStartDate() != null
            && ("notstarted".equals(event.getStatusType()) || "inprogress".equals(event.getStatusType()));
    // A push toggle is offered only for an event that has a non-empty push tag and a start date
    // and that is either not started or in progress; for any other status the menu item is
    // cleared.
    if(hasPush) {
      String tagDescription = getString(R.string.notifications_sport_results, event.getName());
      // The menu item shows whether the tag is already subscribed.
      boolean enabled = getPushController().isTagEnabled(event.getPushTag());
      updatePushMenuItem(tagDescription, enabled);
    }
    else {
      clearPushMenuItem();
    }
  }

  /**
   * When neither participant has an image, the header shows plain text such as Home - Away; if at
   * least one has an image, both logo views are shown and each participant fills its own view.
   */
  private void setMatchParticipants(@NonNull Participant homeParticipant, @NonNull Participant awayParticipant, @NonNull String sport) {
    // Update participants in toolbar
    TileImageView logoParticipantLeft = findViewById(R.id.logo_participant_left);
    TileImageView logoParticipantRight = findViewById(R.id.logo_participant_right);
    TextView participantsText = findViewById(R.id.toolbar_match_participants);
    if (!homeParticipant.isHasImage() && !awayParticipant.isHasImage()) {
      participantsText.setVisibility(View.VISIBLE);
      logoParticipantLeft.setVisibility(View.GONE);
      logoParticipantRight.setVisibility(View.GONE);
      participantsText.setText(homeParticipant.getName() + " - " + awayParticipant.getName());
    } else {
      participantsText.setVisibility(View.GONE);
      logoParticipantLeft.setVisibility(View.VISIBLE);
      logoParticipantRight.setVisibility(View.VISIBLE);
      homeParticipant.setFlag(logoParticipantLeft);
      awayParticipant.setFlag(logoParticipantRight);
    }
  }

  /**
   * Picks the status text by status type. Not started with a date shows date and time, and
   * cancelled shows the elapsed label. Any other status shows the running score, or the elapsed
   * label when either result is missing.
   */
  private void setMatchStatus(@NonNull TeamEvent event, @NonNull String sport) {
    // Update matchstatus
    TextView statusText = findViewById(R.id.toolbar_match_status);
    TeamEvent.Properties properties = event.getEventProperties();
    TeamEventResult homeResult = event.getHomeEventParticipant().getEventResults();
    TeamEventResult awayResult = event.getAwayEventParticipant().getEventResults();
    Typeface typeface = FontUtils.getBlackTypeface(this);
    if ("notstarted".equals(event.getStatusType()) && event.getStartDate() != null) {
      DateTime myDate = event.getParsedStartDate();
      String date = DateTimeFormatter.getShortDate(myDate.toDate(), false);
      String time = DateTimeFormatter.getShortTime(myDate.toDate());
      boolean hasLogo = event.getAwayEventParticipant().getParticipant().isHasImage();
      // Puts the time on its own line when the away side has a logo, otherwise two spaces apart on
      // one line; the black span runs from the end of the date to the end, so it covers the
      // separator and the time.
      String separator = hasLogo ? "\n" : "  ";
      Spannable text = new SpannableString(date + separator + time);
      text.setSpan(new CustomTypefaceSpan(typeface), date.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      statusText.setText(text);
    } else if ("cancelled".equals(event.getStatusType())) {
      statusText.setText(properties.getElapsedLabel());
    } else {
      if (homeResult == null || awayResult == null) {
        statusText.setText(properties.getElapsedLabel());
      } else {
        // Format scores
        NumberFormat format = NumberFormat.getIntegerInstance();
        String homeScore = format.format(homeResult.getRunningScore());
        String awayScore = format.format(awayResult.getRunningScore());

        // Create text with stylized scores
        SpannableStringBuilder text = new SpannableStringBuilder(homeScore);
        if (homeResult.getPenaltyShootout() != null) {
          text.append(" (").append(format.format(homeResult.getPenaltyShootout())).append(')');
        }
        text.append("  ").append(StringUtils.getValueOrDefault(properties.getElapsedLabel(), "-")).append("  ");
        if (awayResult.getPenaltyShootout() != null) {
          text.append('(').append(format.format(awayResult.getPenaltyShootout())).append(") ");
        }
        text.append(awayScore);
        text.setSpan(new CustomTypefaceSpan(typeface), 0, homeScore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new CustomTypefaceSpan(typeface), text.length() - awayScore.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        statusText.setText(text);
      }
    }
  }

  @Override
  protected boolean onPushMenuItemSelected(int itemId, boolean enabled) {
    // Requires a loaded event with a push tag and a start date; otherwise the selection is
    // reported as not handled.
    if(mEvent != null && mEvent.getPushTag() != null && mEvent.getStartDate() != null) {
      // Subscription expiry is the start of the match day plus two days: a match at 20:45 on day D
      // expires at 00:00 on day D+2, in the date's own zone.
      DateTime date = mEvent.getParsedStartDate().withTimeAtStartOfDay().plusDays(2);
      // Shows the toast and reports the selection as handled only when the push controller accepts
      // the change.
      if(getPushController().setTagEnabled(mEvent.getPushTag(), enabled, date.getMillis())) {
        String tagDescription = getString(R.string.notifications_sport_results, mEvent.getName());
        showPushToast(tagDescription, enabled);
        return true;
      }
    }
    return false;
  }

  /**
   * Sends one event-screen tracking event; it is called from onCreate, so it runs again whenever
   * the activity is recreated.
   */
  private void trackScreen() {
    StatisticsHelper.EventDataHolder dataholder = Util.createDataholder(Statistics.statisticscenter.EVENTSCREEN.getFriendlyName());
    statisticsHelper.track(Statistics.statisticscenter.EVENTSCREEN, dataholder);
  }
}
