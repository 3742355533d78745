/*
 * Shows one team-sport match: the sport id from the fragment arguments picks a loader, which
 * starts several requests to the sport controller at once and counts them in mLoadCount. Each
 * callback, success or failure, stores its piece (event, incidents, scoreboard, tournament or
 * stage name) in shared fields and calls onCallFinished. When the last one returns, the match
 * header, incident rows and info rows are rebuilt and handed to the adapter in that order, and the
 * activity is told through ICallback. Callers must fill the arguments with writeArguments before
 * updateSportItems runs, since every refresh reads its ids from them.
 */
package dk.tv2.sport.view.sport.teamsport;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.newsuilibrary.view.recycler.RecyclerShowMoreButton;
import dk.tv2.sport.R;
import dk.tv2.sport.SportFragmentActivity;
import dk.tv2.sport.listener.SportEventLoadingCallback;
import dk.tv2.sport.model.sport.basketball.BasketballStageEvent;
import dk.tv2.sport.model.sport.handball.HandballStageEvent;
import dk.tv2.sport.model.sport.icehockey.IceHockeyStageEvent;
import dk.tv2.sport.model.sport.soccer.SoccerStageEvent;
import dk.tv2.sport.model.sport.teamsport.TeamEvent;
import dk.tv2.sport.model.sport.teamsport.TeamEventResult;
import dk.tv2.sport.model.sport.teamsport.TeamIncident;
import dk.tv2.sport.model.sport.teamsport.TeamScoreboard;
import dk.tv2.sport.model.sport.teamsport.TeamTournament;
import dk.tv2.sport.util.DateTimeFormatter;
import dk.tv2.sport.util.RecyclerItemTemplates;
import dk.tv2.sport.util.StringUtils;
import dk.tv2.sport.view.SimpleRecyclerFragment;
import dk.tv2.sport.view.recycler.RecyclerIncident;
import dk.tv2.sport.view.recycler.RecyclerIncidentDivider;
import dk.tv2.sport.view.recycler.RecyclerIncidentText;
import dk.tv2.sport.view.recycler.RecyclerInfoItem;
import dk.tv2.sport.view.recycler.RecyclerSimpleHeader;
import dk.tv2.sport.view.recycler.RecyclerTeamMatchHeader;
import dk.tv2.sport.view.sport.BaseSportFragment;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads and shows the header, incident list and match info for a soccer, ice hockey, handball or
 * basketball match, keeping the partial results in fields until every request of one refresh has
 * answered.
 */
public class MatchOverviewFragment extends BaseSportFragment {

    private static final String LOG_TAG = "MatchOverviewFragment";

    private static final String KEY_SPORT_ID = "sportId";
    private static final String KEY_EVENT_ID = "eventId";
    private static final String KEY_TOURNAMENT_ID = "tournamentId";
    private static final String KEY_TOURNAMENT_NAME = "tournamentName";
    private static final String KEY_STAGE_NAME = "stageName";

    /**
     * Number of requests still pending in the current refresh; each loader adds one before each
     * request and onCallFinished takes one away per callback, so the page is built only when it
     * returns to zero.
     */
    private int mLoadCount;

    private String mSportId;
    private String mTournamentName;
    private String mStageName;
    private TeamEvent mEvent;
    private TeamScoreboard mScoreboard;
    private List<TeamIncident> mTeamIncidents;

    /**
     * Rebuilt from scratch by updateOverview on each completed load: scoreboard rows, if any, then
     * the match info rows.
     */
    private List<BaseRecyclerItem> mInfoItems = new ArrayList<>();
    /**
     * Rebuilt by updateIncidents on each completed load; placed between the header and the info
     * rows in the adapter.
     */
    private List<BaseRecyclerItem> mIncidentItems = new ArrayList<>();

    /**
     * Null until updateStatus has run once; updateAdapter leaves it out while null.
     */
    private BaseRecyclerItem mMatchHeaderItem;

    /**
     * Stores the ids that updateSportItems reads back under the same keys; a null tournament name
     * makes the soccer, ice hockey and basketball loaders request the tournament to get one.
     */
    public static void writeArguments(@NonNull Bundle args,
                                      @NonNull String sportId, @NonNull String tournamentId,
                                      @Nullable String tournamentName,
                                      @Nullable String stageName,
                                      @NonNull String eventId) {
        args.putString(KEY_SPORT_ID, sportId);
        args.putString(KEY_EVENT_ID, eventId);
        args.putString(KEY_TOURNAMENT_ID, tournamentId);
        args.putString(KEY_TOURNAMENT_NAME, tournamentName);
        args.putString(KEY_STAGE_NAME, stageName);
    }

    /**
     * OR of the fromCache flag of every response in the current refresh, so one cached answer is
     * enough to show the no-connection notice on top of the content.
     */
    private boolean mLoadedFromCache;

    @Override
    public void updateSportItems() {
        // The names are read again on every refresh, so a tournament or stage name set by an
        // earlier response is replaced by the argument value, and a tournament request is made
        // again when that value is null.
        mSportId = getArguments().getString(KEY_SPORT_ID);
        String eventId = getArguments().getString(KEY_EVENT_ID);
        String tournamentId = getArguments().getString(KEY_TOURNAMENT_ID);
        mTournamentName = getArguments().getString(KEY_TOURNAMENT_NAME);
        mStageName = getArguments().getString(KEY_STAGE_NAME);

        // All three ids are needed to start a load; if one is missing the refresh indicator is
        // stopped and the current items stay as they are.
        if (eventId != null && tournamentId != null && mSportId != null) {
            // Both are reset before any request starts, so counts and cache flags from an earlier
            // refresh cannot leak into this one.
            mLoadCount = 0;
            mLoadedFromCache = false;
            setRefreshing(true);
            // Routes the sport id to its loader; handball gets no tournament id because its event
            // response carries the tournament name itself.
            switch (mSportId) {
                case "1":
                    loadSoccer(tournamentId, eventId);
                    break;
                case "5":
                    loadIceHockey(tournamentId, eventId);
                    break;
                case "20":
                    loadHandball(eventId);
                    break;
                case "23":
                    loadBasketball(tournamentId, eventId);
                    break;
                default:
                    // Unsupported ids only log and stop the refresh indicator; no message is shown
                    // and the list is not cleared.
                    Log.e(LOG_TAG, "Match overview not supported for sport id = " + mSportId);
                    setRefreshing(false);
                    break;
            }
        } else {
            setRefreshing(false);
        }
    }

    /**
     * Makes two requests (stage event and incidents), or three when no tournament name is known.
     * No scoreboard is requested, so updateOverview gets whatever mScoreboard already holds, null
     * unless a value was stored before.
     */
    private void loadSoccer(@NonNull String tournamentId, @NonNull String eventId) {
        mLoadCount++;
        getSportController().loadSoccerStageEvent(eventId, new SportEventLoadingCallback<SoccerStageEvent>() {
            @Override
            public void onSportDataLoaded(@NonNull SoccerStageEvent res, boolean fromCache) {
                // Uses OR so a later fresh response cannot clear a cached flag set by an earlier
                // one.
                mLoadedFromCache |= fromCache;
                mEvent = res.getSoccerEvent();
                // A stage name from the event parent replaces the one from the arguments; without
                // a parent the argument value stays.
                if (res.getEventParrent() != null) {
                    mStageName = res.getEventParrent().getName();
                }
                onCallFinished();
            }

            @Override
            public void onSportDataLoadingFailed() {
                // A failure must still call onCallFinished, otherwise the count never reaches zero
                // and the refresh indicator never stops.
                onCallFinished();
            }
        });
        mLoadCount++;
        getSportController().loadSoccerMatchIncidents(eventId, new SportEventLoadingCallback<TeamIncident.SoccerWrapper>() {
            @Override
            public void onSportDataLoaded(@NonNull TeamIncident.SoccerWrapper res, boolean fromCache) {
                mLoadedFromCache |= fromCache;
                mTeamIncidents = res.getSoccerIncidents();
                onCallFinished();
            }

            @Override
            public void onSportDataLoadingFailed() {
                onCallFinished();
            }
        });
        // The tournament is fetched only to get a display name, and only when the arguments gave
        // none.
        if (mTournamentName == null) {
            mLoadCount++;
            getSportController().loadTeamTournament(mSportId, tournamentId, new SportEventLoadingCallback<TeamTournament.Wrapper>() {
                @Override
                public void onSportDataLoaded(@NonNull TeamTournament.Wrapper res, boolean fromCache) {
                    mLoadedFromCache |= fromCache;
                    if (res.getTournament() != null) {
                        mTournamentName = res.getTournament().getName();
                    }
                    onCallFinished();
                }

                @Override
                public void onSportDataLoadingFailed() {
                    onCallFinished();
                }
            });
        }
    }

    /**
     * Always makes three requests: the event, which also supplies tournament and stage names, the
     * incidents and the scoreboard.
     */
    private void loadHandball(@NonNull String eventId) {
        mLoadCount++;
        getSportController().loadHandballEvent(eventId, new SportEventLoadingCallback<HandballStageEvent>() {
            @Override
            public void onSportDataLoaded(@NonNull HandballStageEvent res, boolean fromCache) {
                mLoadedFromCache |= fromCache;
                mEvent = res.getEvent();
                if (res.getTournament() != null) {
                    mTournamentName = res.getTournament().getName();
                }
                if (res.getStage() != null) {
                    mStageName = res.getStage().getName();
                }
                onCallFinished();
            }

            @Override
            public void onSportDataLoadingFailed() {
                onCallFinished();
            }
        });
        mLoadCount++;
        getSportController().loadHandballMatchIncidents(eventId, new SportEventLoadingCallback<TeamIncident.HandballWrapper>() {
            @Override
            public void onSportDataLoaded(@NonNull TeamIncident.HandballWrapper res, boolean fromCache) {
                mLoadedFromCache |= fromCache;
                mTeamIncidents = res.getHandballIncidents();
                onCallFinished();
            }

            @Override
            public void onSportDataLoadingFailed() {
                onCallFinished();
            }
        });
        mLoadCount++;
        getSportController().loadTeamEventScoreboard(mSportId, eventId, new SportEventLoadingCallback<TeamScoreboard.Wrapper>() {
            @Override
            public void onSportDataLoaded(@NonNull TeamScoreboard.Wrapper res, boolean fromCache) {
                mLoadedFromCache |= fromCache;
                mScoreboard = res.getEventScoreboard();
                onCallFinished();
            }

            @Override
            public void onSportDataLoadingFailed() {
                onCallFinished();
            }
        });
    }

    /**
     * Makes three requests (event, incidents, scoreboard), or four when the tournament name is
     * unknown.
     */
    private void loadIceHockey(@NonNull String tournamentId, @NonNull String eventId) {
        mLoadCount++;
        getSportController().loadIceHockeyEvent(eventId, new SportEventLoadingCallback<IceHockeyStageEvent>() {
            @Override
            public void onSportDataLoaded(@NonNull IceHockeyStageEvent res, boolean fromCache) {
                mLoadedFromCache |= fromCache;
                mEvent = res.getEvent();
                if (res.getStage() != null) {
                    mStageName = res.getStage().getName();
                }
                onCallFinished();
            }

            @Override
            public void onSportDataLoadingFailed() {
                onCallFinished();
            }
        });
        mLoadCount++;
        getSportController().loadIceHockeyMatchIncidents(eventId, new SportEventLoadingCallback<TeamIncident.IceHockeyWrapper>() {
            @Override
            public void onSportDataLoaded(@NonNull TeamIncident.IceHockeyWrapper res, boolean fromCache) {
                mLoadedFromCache |= fromCache;
                mTeamIncidents = res.getIceHockeyIncidents();
                onCallFinished();
            }

            @Override
            public void onSportDataLoadingFailed() {
                onCallFinished();
            }
        });
        mLoadCount++;
        getSportController().loadTeamEventScoreboard(mSportId, eventId, new SportEventLoadingCallback<TeamScoreboard.Wrapper>() {
            @Override
            public void onSportDataLoaded(@NonNull TeamScoreboard.Wrapper res, boolean fromCache) {
                mLoadedFromCache |= fromCache;
                mScoreboard = res.getEventScoreboard();
                onCallFinished();
            }

            @Override
            public void onSportDataLoadingFailed() {
                onCallFinished();
            }
        });
        if (mTournamentName == null) {
            mLoadCount++;
            getSportController().loadTeamTournament(mSportId, tournamentId, new SportEventLoadingCallback<TeamTournament.Wrapper>() {
                @Override
                public void onSportDataLoaded(@NonNull TeamTournament.Wrapper res, boolean fromCache) {
                    mLoadedFromCache |= fromCache;
                    if (res.getTournament() != null) {
                        mTournamentName = res.getTournament().getName();
                    }
                    onCallFinished();
                }

                @Override
                public void onSportDataLoadingFailed() {
                    onCallFinished();
                }
            });
        }
    }

    /**
     * Makes two requests (event and scoreboard), or three when the tournament name is unknown. No
     * incidents are requested, so updateIncidents gets whatever mTeamIncidents already holds, null
     * unless a value was stored before.
     */
    private void loadBasketball(@NonNull String tournamentId, @NonNull String eventId) {
        mLoadCount++;
        getSportController().loadBasketballEvent(eventId, new SportEventLoadingCallback<BasketballStageEvent>() {
            @Override
            public void onSportDataLoaded(@NonNull BasketballStageEvent res, boolean fromCache) {
                mLoadedFromCache |= fromCache;
                mEvent = res.getEvent();
                if (res.getStage() != null) {
                    mStageName = res.getStage().getName();
                }
                onCallFinished();
            }

            @Override
            public void onSportDataLoadingFailed() {
                onCallFinished();
            }
        });
        mLoadCount++;
        getSportController().loadTeamEventScoreboard(mSportId, eventId, new SportEventLoadingCallback<TeamScoreboard.Wrapper>() {
            @Override
            public void onSportDataLoaded(@NonNull TeamScoreboard.Wrapper res, boolean fromCache) {
                mLoadedFromCache |= fromCache;
                mScoreboard = res.getEventScoreboard();
                onCallFinished();
            }

            @Override
            public void onSportDataLoadingFailed() {
                onCallFinished();
            }
        });
        if (mTournamentName == null) {
            mLoadCount++;
            getSportController().loadTeamTournament(mSportId, tournamentId, new SportEventLoadingCallback<TeamTournament.Wrapper>() {
                @Override
                public void onSportDataLoaded(@NonNull TeamTournament.Wrapper res, boolean fromCache) {
                    mLoadedFromCache |= fromCache;
                    if (res.getTournament() != null) {
                        mTournamentName = res.getTournament().getName();
                    }
                    onCallFinished();
                }

                @Override
                public void onSportDataLoadingFailed() {
                    onCallFinished();
                }
            });
        }
    }

    /**
     * Called once per finished request. Example: soccer without a tournament name starts with a
     * count of 3, and only the third callback, in any order, reaches 0 and builds the page.
     */
    private void onCallFinished() {
        mLoadCount--;
        if (mLoadCount == 0) {
            // Only the event is required; a failed incidents or scoreboard request still gives a
            // page without that section, while a failed event request clears the list and shows
            // the no-connection text.
            if (mEvent != null) {
                updateStatus(mEvent);
                updateOverview(mEvent, mScoreboard);
                updateIncidents(mTeamIncidents);
                updateAdapter();
                // Called after every completed load with an event, refreshes included; an activity
                // that does not implement ICallback only gets a logged error.
                if (getActivity() instanceof ICallback) {
                    ((ICallback) getActivity()).onMatchLoaded(mEvent, mTournamentName, mStageName);
                } else {
                    Log.e(LOG_TAG, "Parent activity has to implement MatchOverviewFragment.ICallback");
                }
                if (getAdapter().getItemCount() == 0) {
                    showNoContentMessage(String.format(getString(R.string.txt_no_content), "kampe"), false);
                }
                // Cached content stays visible; the notice only tells the user the data may be out
                // of date.
                if (mLoadedFromCache) {
                    showNoConnectionMessage();
                }
            } else {
                getAdapter().clearItems();
                showNoContentMessage(getString(R.string.news_ui_no_connection), true);
            }
            setRefreshing(false);
        }
    }

    /**
     * Builds the header from the home team on the left and the away team on the right. Not started
     * shows the short start time; any other status shows the elapsed labels and, unless cancelled,
     * the running and penalty shootout scores, but only when both teams have results.
     */
    private void updateStatus(@NonNull TeamEvent event) {
        TeamEventResult teamLeftResult = event.getHomeEventParticipant().getEventResults();
        TeamEventResult teamRightResult = event.getAwayEventParticipant().getEventResults();

        // Checked on every load, so auto-refresh stops by itself once the status is no longer
        // "inprogress".
        setAutoRefreshEnabled("inprogress".equals(event.getStatusType()));

        RecyclerTeamMatchHeader.Builder builder = new RecyclerTeamMatchHeader.Builder();
        builder
                .setTeamLeft(event.getHomeEventParticipant().getParticipant().getName())
                .setTeamRight(event.getAwayEventParticipant().getParticipant().getName());
        if ("notstarted".equals(event.getStatusType())) {
            // Start time is shown in place of a score because there is no result before kick-off.
            builder.setStatus(DateTimeFormatter.getShortTime(event.getParsedStartDate().toDate()));
        } else {
            TeamEvent.Properties eventProperties = event.getEventProperties();
            builder.setStatus(eventProperties.getElapsedLabel())
                    .setStatusDetail(eventProperties.getElapsedLabelDetail());
            if (!"cancelled".equals(event.getStatusType())) {
                if (teamLeftResult != null && teamRightResult != null) {
                    builder
                            .setScoreLeft(teamLeftResult.getRunningScore())
                            .setScoreRight(teamRightResult.getRunningScore())
                            .setPenaltyLeft(teamLeftResult.getPenaltyShootout())
                            .setPenaltyRight(teamRightResult.getPenaltyShootout());
                }
            }
        }
        mMatchHeaderItem = builder.create();
    }

    /**
     * Replaces all adapter items in a fixed order: header first, then incidents, then info rows.
     */
    private void updateAdapter() {
        List<BaseRecyclerItem> items = new ArrayList<>();
        if (mMatchHeaderItem != null) {
            items.add(mMatchHeaderItem);
        }
        items.addAll(mIncidentItems);
        items.addAll(mInfoItems);
        getAdapter().updateItems(items);
    }

    /**
     * Scoreboard rows come first, through addScoreboard, followed by the info header and start
     * time. Best of, tournament, round and referee are added only when they have values. Stadium
     * and spectators always get a row and fall back to "-".
     */
    private void updateOverview(@NonNull TeamEvent event, @Nullable TeamScoreboard scoreboard) {
        NumberFormat integerFormatter = NumberFormat.getIntegerInstance();
        TeamEvent.Properties eventProperties = event.getEventProperties();
        mInfoItems.clear();
        if (scoreboard != null) {
            addScoreboard(mInfoItems, event, scoreboard);
        }
        mInfoItems.add(new RecyclerSimpleHeader(getString(R.string.match_info)));
        mInfoItems.add(new RecyclerInfoItem(getString(R.string.start), DateTimeFormatter.getShortDateTime(event.getParsedStartDate())));
        // Both values must be positive; for example bestOfNum 2 and bestOf 7 are passed in that
        // order to the match_best_of string.
        if (eventProperties.getBestOf() > 0 && eventProperties.getBestOfNum() > 0) {
            mInfoItems.add(new RecyclerInfoItem(getString(R.string.leg), getString(R.string.match_best_of, eventProperties.getBestOfNum(), eventProperties.getBestOf())));
        }
        if (mTournamentName != null && !mTournamentName.isEmpty()) {
            mInfoItems.add(new RecyclerInfoItem(getString(R.string.tournament), mTournamentName));
        }
        if (eventProperties.getRound() != null && !eventProperties.getRound().isEmpty()) {
            // Capitalises only the first character, so "quarterfinal" becomes "Quarterfinal"; the
            // rest is left unchanged.
            String round = eventProperties.getRound().substring(0, 1).toUpperCase() + eventProperties.getRound().substring(1);
            mInfoItems.add(new RecyclerInfoItem(getString(R.string.round), round));
        }
        mInfoItems.add(new RecyclerInfoItem(getString(R.string.stadium), StringUtils.getValueOrDefault(eventProperties.getVenueName(), "-")));
        // Counts of zero or less show "-"; others get the default locale's grouping, for example
        // 12345 shows as "12,345" in a US English locale.
        mInfoItems.add(new RecyclerInfoItem(getString(R.string.spectators), eventProperties.getSpectators() > 0 ? integerFormatter.format(eventProperties.getSpectators()) : "-"));
        if (!StringUtils.isNullOrEmpty(eventProperties.getRefereeName())) {
            mInfoItems.add(new RecyclerInfoItem(getString(R.string.referee), eventProperties.getRefereeName()));
        }
    }

    /**
     * Walks the incidents from the last to the first and puts a hidden-line divider after each
     * shown incident except the one at index 0; incidents that produce no item get no divider.
     */
    private void updateIncidents(@Nullable List<TeamIncident> teamIncidents) {
        mIncidentItems.clear();
        if (teamIncidents != null) {
            List<BaseRecyclerItem> allItems = new ArrayList<>();
            BaseRecyclerItem lastItem;
            // newest incidents first
            for (int i = teamIncidents.size() - 1; i >= 0; i--) {
                lastItem = createIncidentRecyclerItem(teamIncidents.get(i));
                if (lastItem != null) {
                    allItems.add(lastItem);
                    if (i > 0) {
                        lastItem = new RecyclerIncidentDivider();
                        lastItem.setDividerHidden(true);
                        allItems.add(lastItem);
                    }
                }
            }
            // Only sport id "20" gets the cut-off. The limit counts items, dividers included: 10
            // incidents give 19 items, and the first 13 are 7 incidents and 6 dividers, followed
            // by the show-all button.
            if (allItems.size() > 13 && "20".equals(mSportId)) {
                mIncidentItems.addAll(allItems.subList(0, 13));
                // The click handler captures allItems, so the screen it opens shows the full list
                // from the load that built the button, headed by a RecyclerSimpleHeader.
                mIncidentItems.add(new RecyclerShowMoreButton(getString(R.string.show_all), v -> {
                    Bundle args = new Bundle();
                    List<BaseRecyclerItem> items = new ArrayList<>();
                    items.add(new RecyclerSimpleHeader(true));
                    items.addAll(allItems);
                    SimpleRecyclerFragment.writeArguments(args, items);
                    startActivity(SportFragmentActivity.newIntent(getContext(), getString(R.string.all_incidents), mEvent.getName(), args, SimpleRecyclerFragment.class));
                }));
            } else {
                mIncidentItems.addAll(allItems);
            }
        }
    }

    /**
     * Assist incidents return null and updateIncidents skips them. Text dividers become a text row
     * of participant name and detail, and every other type becomes a RecyclerIncident for the
     * current sport. Each item has its divider hidden because updateIncidents adds its own
     * separators.
     */
    @Nullable
    private BaseRecyclerItem createIncidentRecyclerItem(@NonNull TeamIncident incident) {
        BaseRecyclerItem result;
        switch (incident.getType()) {
            case TeamIncident.TYPE_ASSIST:
                result = null;
                break;
            case TeamIncident.TYPE_TEXT_DIVIDER:
                result = new RecyclerIncidentText(incident.getParticipantName() + " " + incident.getDetail());
                result.setDividerHidden(true);
                break;
            default:
                result = new RecyclerIncident(incident, mSportId);
                result.setDividerHidden(true);
                break;
        }
        return result;
    }

    /**
     * Scoreboard rows are added only once the match has started and is not cancelled; otherwise
     * the list is left untouched.
     */
    public void addScoreboard(@NonNull List<BaseRecyclerItem> items, @NonNull TeamEvent event, @NonNull TeamScoreboard scoreboard) {
        if (!"notstarted".equals(event.getStatusType()) && !"cancelled".equals(event.getStatusType())) {
            RecyclerItemTemplates.addScoreboard(getContext(), items, scoreboard);
        }
    }

    /**
     * Implemented by the hosting activity to get the loaded event together with the tournament and
     * stage names, which may still be null if no response supplied them.
     */
    public interface ICallback {

        void onMatchLoaded(@NonNull TeamEvent event, @Nullable String tournamentName, @Nullable String stageName);
    }
}
