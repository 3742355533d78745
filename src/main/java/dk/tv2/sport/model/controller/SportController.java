/*
 * Wraps the Retrofit sport-data services in one controller. Each public load method builds a call
 * for one sport, endpoint and set of ids and hands it to makeRequest. makeRequest queues the call,
 * tracks it in mCallList until it finishes, and reports either the body or a failure to the
 * caller's SportEventLoadingCallback. loadFrontPageTournaments is the one composite path: it reads
 * the front-page section's tournaments from the news library, turns each into FrontpageTournament
 * entries, partly through further asynchronous loads, and republishes the shared tournamentList
 * each time it grows. cancelRequests cancels every tracked call; handleError logs cancelled calls
 * without reporting them to callbacks.
 */
package dk.tv2.sport.model.controller;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.crashlytics.android.Crashlytics;

import dk.tv2.newslibrary.NewsLibrary;
import dk.tv2.newslibrary.model.Section;
import dk.tv2.newslibrary.model.SectionTournament;
import dk.tv2.sport.SportsApplication;
import dk.tv2.sport.listener.SportEventLoadingCallback;
import dk.tv2.sport.model.FrontpageTournament;
import dk.tv2.sport.model.SectionIds;
import dk.tv2.sport.model.SportIds;
import dk.tv2.sport.model.api.AppApiService;
import dk.tv2.sport.model.api.SportApiService;
import dk.tv2.sport.model.sport.basketball.BasketballEventLineupsStandings;
import dk.tv2.sport.model.sport.basketball.BasketballEventStats;
import dk.tv2.sport.model.sport.basketball.BasketballStageEvent;
import dk.tv2.sport.model.sport.basketball.BasketballStageEventCollection;
import dk.tv2.sport.model.sport.basketball.BasketballStandings;
import dk.tv2.sport.model.sport.basketball.BasketballTournamentStandings;
import dk.tv2.sport.model.sport.cycling.CyclingEvent;
import dk.tv2.sport.model.sport.cycling.CyclingIntermediateGroups;
import dk.tv2.sport.model.sport.cycling.CyclingIntermediateResults;
import dk.tv2.sport.model.sport.cycling.CyclingResults;
import dk.tv2.sport.model.sport.cycling.CyclingStage;
import dk.tv2.sport.model.sport.cycling.CyclingStageEvent;
import dk.tv2.sport.model.sport.cycling.CyclingStandings;
import dk.tv2.sport.model.sport.handball.HandballEventLineupsStandings;
import dk.tv2.sport.model.sport.handball.HandballEventStats;
import dk.tv2.sport.model.sport.handball.HandballStageEvent;
import dk.tv2.sport.model.sport.handball.HandballStageEventCollection;
import dk.tv2.sport.model.sport.handball.HandballTournamentStandings;
import dk.tv2.sport.model.sport.icehockey.IceHockeyEventLineupsStandings;
import dk.tv2.sport.model.sport.icehockey.IceHockeyEventStats;
import dk.tv2.sport.model.sport.icehockey.IceHockeyStageEvent;
import dk.tv2.sport.model.sport.icehockey.IceHockeyStageEventCollection;
import dk.tv2.sport.model.sport.icehockey.IceHockeyStandings;
import dk.tv2.sport.model.sport.icehockey.IceHockeyTournamentStandings;
import dk.tv2.sport.model.sport.motorsport.FormulaEvent;
import dk.tv2.sport.model.sport.motorsport.FormulaIntermediateResult;
import dk.tv2.sport.model.sport.motorsport.FormulaStage;
import dk.tv2.sport.model.sport.motorsport.FormulaStageEventCollection;
import dk.tv2.sport.model.sport.motorsport.FormulaStandings;
import dk.tv2.sport.model.sport.soccer.SoccerEventStats;
import dk.tv2.sport.model.sport.soccer.SoccerStageEvent;
import dk.tv2.sport.model.sport.soccer.SoccerStageEventCollection;
import dk.tv2.sport.model.sport.soccer.SoccerTournamentStandings;
import dk.tv2.sport.model.sport.soccer.soccerEventLineupStanding.SoccerEventLineupStandings;
import dk.tv2.sport.model.sport.teamsport.SimpleTeamStandings;
import dk.tv2.sport.model.sport.teamsport.TeamIncident;
import dk.tv2.sport.model.sport.teamsport.TeamScoreboard;
import dk.tv2.sport.model.sport.teamsport.TeamTournament;
import dk.tv2.sport.model.sport.teamsport.TeamTournamentPlayerStandings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("ConstantConditions")
public class SportController {

    private static final String LOG_TAG = SportController.class.getSimpleName();

    private AppApiService mApiService;

    /**
     * Service used by most load methods, for fixtures, standings, stages, events and lineups.
     */
    private SportApiService mApiServiceJava;

    /**
     * Second service instance, taken from getSportApiServiceNoCache; the load methods for
     * statistics, incidents and intermediate results call it instead of mApiServiceJava.
     */
    private SportApiService mApiNoCacheServiceJava;

    /**
     * Calls queued by makeRequest and not yet finished; each is removed in its Retrofit callback,
     * and all of them are cancelled and dropped by cancelRequests.
     */
    private List<Call<?>> mCallList = new ArrayList<>();

    /**
     * Base to which a participant id is appended by getParticipantLogoUrl.
     */
    private static final String PARTICIPANT_LOGO_URL = "http://sports-data.example/sports-data-backend/images/participants/";

    /**
     * Shared formatter for request dates. SimpleDateFormat uses the device's default time zone, so
     * new Date() becomes the local calendar day as four-digit year, month and day joined by
     * hyphens.
     */
    private final SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Takes all three services from the application singleton, so SportsApplication.instance must
     * already be set when a controller is built.
     */
    public SportController() {
        mApiService = SportsApplication.instance.getApiService();
        mApiServiceJava = SportsApplication.instance.getSportApiService();
        mApiNoCacheServiceJava = SportsApplication.instance.getSportApiServiceNoCache();
    }

    /**
     * Returns null for a null id; otherwise it concatenates PARTICIPANT_LOGO_URL and the id with
     * no encoding, so an id of 123 yields the base followed directly by 123.
     */
    @Nullable
    public static String getParticipantLogoUrl(@Nullable String participantId) {
        if (participantId == null) {
            return null;
        }
        return PARTICIPANT_LOGO_URL + participantId;
    }

    /**
     * Common path for every load method: it tracks the call, enqueues it asynchronously and routes
     * the outcome. A successful call reports its body together with whether the request carried
     * only-if-cached cache control. Every other outcome goes to handleError, which decides whether
     * the callback hears about it. requestName is used only in log messages.
     */
    private <T> void makeRequest(@NonNull final String requestName,
                                 @NonNull final Call<T> call,
                                 @NonNull final SportEventLoadingCallback<T> callback) {
        // Added before enqueue so that cancelRequests can reach the call even while it is still
        // waiting to be sent.
        mCallList.add(call);
        call.enqueue(new Callback<T>() {
            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Transport failures carry no response; handleError uses the call's cancelled
                // state to tell a cancellation from a real failure.
                handleError(requestName, null, call, t, callback);
                mCallList.remove(call);
            }

            @Override
            public void onResponse(@NonNull Call<T> call, Response<T> response) {
                // A cancelled call is not delivered even if a body arrived. A null body, which
                // Retrofit gives for non-2xx responses, counts as an error.
                if (!call.isCanceled() && response.body() != null) {
                    // fromCache is true only when the executed request carried the only-if-cached
                    // directive; the flag is read from the raw OkHttp request's cache control.
                    callback.onSportDataLoaded(response.body(), response.raw().request().cacheControl().onlyIfCached());
                } else {
                    handleError(requestName, response, call, null, callback);
                }
                // Removal happens after the callback in both branches, so the list still holds the
                // call while the callback runs. After cancelRequests has cleared the list, this
                // remove does nothing.
                mCallList.remove(call);
            }
        });
    }

    /**
     * Accumulator shared by every callback of loadFrontPageTournaments. The same instance is
     * handed to the callback on each update, so a receiver that keeps it sees later additions. It
     * is cleared at the start of each load.
     */
    final List<FrontpageTournament> tournamentList = new ArrayList<>();

    /**
     * Builds the front-page tournament list from the news library's section "4". Entries are
     * published incrementally: the callback may fire several times with the growing list, and the
     * asynchronous branches append after this method returns. For tournaments [A default, B "22",
     * C default] the callback gets [A], then [A, C], and later [A, C, then B's stages] when B's
     * stages arrive.
     */
    public void loadFrontPageTournaments(@NonNull final SportEventLoadingCallback<List<FrontpageTournament>> callback) {
        // Results of loads started by an earlier call that arrive afterwards are appended to this
        // same cleared list.
        tournamentList.clear();
        final Section frontPageSection = NewsLibrary.getSectionsController().getSection("4");
        if (frontPageSection != null) {
            final List<SectionTournament> tournaments = frontPageSection.getTournaments();
            // Collects cycling stages across all cycling tournaments of this call; the capacity of
            // three matches the count that triggers publishing below.
            final List<FrontpageTournament> cyclingList = new ArrayList<>(3);

            for (int i = 0; i < tournaments.size(); i++) {
                final SectionTournament section = tournaments.get(i);
                String sportId = section.getSportId();
                // Each branch decides how a section becomes entries. "22" expands into upcoming
                // motor stages and cycling into one entry per loaded stage. Any other sport id
                // becomes a single entry built from the section itself.
                switch (sportId) {
                    case "22":
                        // Requests at most three stages starting from today's formatted date. The
                        // failure callback is empty, so a failed load just leaves these stages
                        // out.
                        loadMotorStages(section.getId(), mSimpleDateFormat.format(new Date()), 3, new SportEventLoadingCallback<FormulaStage.ListWrapper>() {
                            @Override
                            public void onSportDataLoaded(@NonNull FormulaStage.ListWrapper data, boolean fromCache) {
                                addMotorsportEventsToTournamentList(data, fromCache, section, callback);
                            }

                            @Override
                            public void onSportDataLoadingFailed() {

                            }
                        });
                        break;
                    case "cycling":
                        loadCyclingStage(section.getId(), new SportEventLoadingCallback<CyclingStage>() {
                            @Override
                            public void onSportDataLoaded(@NonNull CyclingStage data, boolean fromCache) {
                                // Any exception while building the entry, such as a null country
                                // or null stage properties, is logged and the stage is not added,
                                // so it does not count toward the three.
                                try {
                                    cyclingList.add(new FrontpageTournament(data.getName(), data.getId(), section.getSectionId(), "cycling", SectionIds.CYCLING, data.getStartDate(), data.getEndDate(), data.getCountry().getName(), data.getCountry().getId(), data.getCyclingStageProperties().getNrOfStages(), data.getCyclingGeneralStandings()));
                                    // Cycling stages are published together, sorted by start date, once three have loaded
                                    if (cyclingList.size() == 3) {
                                        // Sorted by start date, parsed as Joda DateTime, so the
                                        // published cycling entries are in chronological order no
                                        // matter which load finished first. Only the arrival that
                                        // makes the count exactly three publishes.
                                        Collections.sort(cyclingList, (tournament1, tournament2) -> new DateTime(tournament1.getStartDate()).compareTo(new DateTime(tournament2.getStartDate())));
                                        tournamentList.addAll(cyclingList);
                                        callback.onSportDataLoaded(tournamentList, fromCache);
                                    }
                                } catch (Exception e) {
                                    Log.e(LOG_TAG, "onSportDataLoaded: " + e.getMessage());
                                }
                            }

                            @Override
                            public void onSportDataLoadingFailed() {

                            }
                        });
                        break;
                    // Other sports need no extra request, so the entry is added and published
                    // synchronously, reported as not from cache.
                    default:
                        try {
                            tournamentList.add(new FrontpageTournament(section.getTitle(), section.getId(), section.getSportId(), section.getSectionId(), section.getIndex()));
                            callback.onSportDataLoaded(tournamentList, false);
                        } catch (Exception e) {
                            Log.e(LOG_TAG, "loadFrontPageTournaments: " + e.getMessage());
                        }
                        break;
                }
            }
        } else {
            // Without the section, the callback still fires once, with the empty list.
            callback.onSportDataLoaded(tournamentList, false);
        }
    }

    /**
     * Converts loaded motor stages into front-page entries tagged with sport id "22" and the
     * section tournament's id, with a stage count of zero and no standings. The batch is built in
     * a local list first, so if any stage throws, for example on a null country, nothing from this
     * batch reaches tournamentList and the exception is only logged at debug level.
     */
    private void addMotorsportEventsToTournamentList(@NonNull FormulaStage.ListWrapper data,
                                                     boolean fromCache,
                                                     SectionTournament tournament,
                                                     SportEventLoadingCallback<List<FrontpageTournament>> callback) {
        try {
            List<FrontpageTournament> frontpageTournamentList = new ArrayList<>();
            for (FormulaStage stage : data.motorsportStages) {
                frontpageTournamentList.add(new FrontpageTournament(stage.getName(), stage.getId(), tournament.getId(), "22", SectionIds.FORMULA_ONE, stage.getStartDate(), stage.getEndDate(), stage.getCountry().getName(), stage.getCountry().getId(), 0, null));
            }

            // An empty stage list adds nothing and does not notify the callback again.
            if (!frontpageTournamentList.isEmpty()) {
                tournamentList.addAll(frontpageTournamentList);
                callback.onSportDataLoaded(tournamentList, fromCache);
            }
        } catch (Exception e) {
            Log.d(LOG_TAG, "onSportDataLoaded: " + e);
        }
    }

    /**
     * This and the load methods below are thin wrappers: each picks a service method and a log
     * name and delegates to makeRequest, so all share its delivery, tracking and error behaviour.
     */
    public void loadCyclingStandings(@NonNull String stageId,
                                     @NonNull SportEventLoadingCallback<CyclingStandings> callback) {
        makeRequest("Cycling stage standings", mApiServiceJava.getCyclingStandings(stageId),
                callback);
    }

    public void loadCyclingResults(@NonNull String stageId, @NonNull String eventId,
                                   @NonNull SportEventLoadingCallback<CyclingResults> callback) {
        makeRequest("Cycling event standings",
                mApiServiceJava.getCyclingResults(stageId, eventId), callback);
    }

    public void loadCyclingStageEvent(@NonNull String stageId, @NonNull String eventId,
                                      @NonNull SportEventLoadingCallback<CyclingStageEvent> callback) {
        makeRequest("Cycling stage and event",
                mApiServiceJava.getCyclingStageEvent(stageId, eventId), callback);
    }

    /**
     * Intermediate results and groups go through the no-cache service, unlike the stage, event and
     * standings loads around them.
     */
    public void loadCyclingIntermediateResults(@NonNull String stageId, @NonNull String eventId,
                                               @NonNull SportEventLoadingCallback<CyclingIntermediateResults> callback) {
        makeRequest("Cycling intermediate results",
                mApiNoCacheServiceJava.getCyclingIntermediateStandings(stageId, eventId),
                callback);
    }

    public void loadCyclingIntermediateGroups(@NonNull String stageId, @NonNull String eventId,
                                              @NonNull SportEventLoadingCallback<CyclingIntermediateGroups> callback) {
        makeRequest("Cycling intermediate groups",
                mApiNoCacheServiceJava.getCyclingIntermediateGroups(stageId, eventId),
                callback);
    }

    public void loadCyclingEvents(@NonNull String stageId,
                                  @NonNull SportEventLoadingCallback<CyclingEvent.Wrapper> callback) {
        makeRequest("Cycling events", mApiServiceJava.getCyclingEvents(stageId), callback);
    }

    public void loadCyclingStages(@NonNull SportEventLoadingCallback<CyclingStage.Wrapper> callback) {
        makeRequest("Cycling stages",
                mApiServiceJava.getCyclingStages(), callback);
    }

    public void loadCyclingStage(String stageId, @NonNull SportEventLoadingCallback<CyclingStage> callback) {
        makeRequest("Cycling stage", mApiServiceJava.getCyclingStage(stageId), callback);
    }

    /**
     * Overload keyed by stage id; the overload below takes a date range instead and returns a
     * different wrapper type.
     */
    public void loadMotorEvents(@NonNull String tournamentId, @NonNull String stageId, @NonNull SportEventLoadingCallback<FormulaEvent.ListWrapper> callback) {
        makeRequest("Formula events", mApiServiceJava.getMotorEventsForStage(tournamentId, stageId), callback);
    }

    /**
     * Both dates are required here and are formatted as yyyy-MM-dd before the call.
     */
    public void loadMotorEvents(@NonNull String tournamentId, @NonNull Date fromDate,
                                @NonNull Date toDate, @NonNull SportEventLoadingCallback<FormulaStageEventCollection.Wrapper> callback) {
        makeRequest("Formula events",
                mApiServiceJava.getMotorEvents(tournamentId,
                        mSimpleDateFormat.format(fromDate), mSimpleDateFormat.format(toDate)),
                callback);
    }

    public void loadMotorEvent(@NonNull String tournamentId, @NonNull String stageId, @NonNull String eventId,
                               @NonNull SportEventLoadingCallback<FormulaEvent.Wrapper> callback) {
        makeRequest("Formula event", mApiServiceJava.getMotorEvent(tournamentId, stageId, eventId), callback);
    }

    public void loadMotorIntermediateResults(@NonNull String tournamentId, @NonNull String stageId, @NonNull String eventId,
                                             @NonNull SportEventLoadingCallback<FormulaIntermediateResult.Wrapper> callback) {
        makeRequest("Formula intermediate results", mApiNoCacheServiceJava.getMotorIntermediateResults(tournamentId, stageId, eventId), callback);
    }

    public void loadMotorTeamStandings(@NonNull String tournamentId,
                                       @NonNull SportEventLoadingCallback<FormulaStandings> callback) {
        makeRequest("Formula team standings", mApiServiceJava.getMotorTeamStandings(tournamentId),
                callback);
    }

    public void loadMotorDriverStandings(@NonNull String tournamentId,
                                         @NonNull SportEventLoadingCallback<FormulaStandings> callback) {
        makeRequest("Formula driver standings",
                mApiServiceJava.getMotorDriverStandings(tournamentId), callback);
    }

    /**
     * from and count are passed straight through and may be null; loadFrontPageTournaments passes
     * today's date and a count of three.
     */
    public void loadMotorStages(@NonNull String tournamentId,
                                @Nullable String from,
                                @Nullable Integer count,
                                @NonNull SportEventLoadingCallback<FormulaStage.ListWrapper> callback) {
        makeRequest("Formula stages",
                mApiServiceJava.getMotorStages(tournamentId, from, count),
                callback);
    }

    public void loadMotorStage(@NonNull String tournamentId, @NonNull String stageId, @NonNull SportEventLoadingCallback<FormulaStage.Wrapper> callback) {
        makeRequest("Formula stage", mApiServiceJava.getMotorStage(tournamentId, stageId), callback);
    }

    public void loadSoccerTournamentStandings(@NonNull String tournamentId,
                                              @NonNull SportEventLoadingCallback<SoccerTournamentStandings.Wrapper> callback) {
        makeRequest("Soccer tournament standings",
                mApiServiceJava.getSoccerTournamentStandings(tournamentId), callback);
    }

    public void loadSoccerStageStandings(@NonNull String tournamentId, @NonNull String stageId,
                                         @NonNull SportEventLoadingCallback<SimpleTeamStandings.SoccerWrapper> callback) {
        makeRequest("Soccer stage standings",
                mApiServiceJava.getSoccerStageStandings(tournamentId, stageId), callback);
    }

    public void loadSoccerEventLineupStandings(@NonNull String eventId,
                                               @NonNull SportEventLoadingCallback<SoccerEventLineupStandings> callback) {
        makeRequest("Soccer Lineup",
                mApiServiceJava.getSoccerEventLineupStandings(eventId), callback);
    }

    /**
     * Match statistics and incidents use the no-cache service, as the statistics and incidents
     * loads of the other sports do.
     */
    public void loadSoccerEventStatistics(@NonNull String eventId,
                                          @NonNull SportEventLoadingCallback<SoccerEventStats> callback) {
        makeRequest("Soccer match statistics",
                mApiNoCacheServiceJava.getSoccerEventStatistics(eventId), callback);
    }

    public void loadSoccerMatchIncidents(@NonNull String eventId,
                                         @NonNull SportEventLoadingCallback<TeamIncident.SoccerWrapper> callback) {
        makeRequest("Soccer match incidents",
                mApiNoCacheServiceJava.getSoccerMatchIncidents(eventId), callback);
    }

    public void loadSoccerStageEvent(@NonNull String eventId,
                                     @NonNull SportEventLoadingCallback<SoccerStageEvent> callback) {
        makeRequest("Soccer match with parent", mApiServiceJava.getSoccerStageEvent(eventId), callback);
    }

    /**
     * Either date may be null; a null date is forwarded as null instead of being formatted.
     */
    public void loadSoccerEvents(@NonNull String tournamentId, @Nullable Date from,
                                 @Nullable Date to,
                                 @NonNull SportEventLoadingCallback<SoccerStageEventCollection.Wrapper> callback) {

        makeRequest("Soccer matches",
                mApiServiceJava.getSoccerEvents(tournamentId,
                        from != null ? mSimpleDateFormat.format(from) : null,
                        to != null ? mSimpleDateFormat.format(to) : null),
                callback);
    }

    /**
     * sportId is mapped to a sport name by SportIds.getSportNameForId before the call, so these
     * team endpoints are shared across sports and addressed by that name.
     */
    public void loadTeamTournament(@NonNull String sportId,
                                   @NonNull String tournamentId,
                                   @NonNull SportEventLoadingCallback<TeamTournament.Wrapper> callback) {
        makeRequest("Team tournament",
                mApiServiceJava.getTeamTournament(SportIds.getSportNameForId(sportId),
                        tournamentId),
                callback);
    }

    /**
     * limit is forwarded unchanged to the service.
     */
    public void loadTeamTournamentPlayerStandings(@NonNull String sportId,
                                                  @NonNull String tournamentId,
                                                  @NonNull SportEventLoadingCallback<TeamTournamentPlayerStandings> callback,
                                                  @Nullable int limit) {
        makeRequest("Team tournament player standings",
                mApiServiceJava.getTeamTournamentPlayerStandings(SportIds.getSportNameForId(sportId),
                        tournamentId,
                        limit),
                callback);
    }

    public void loadTeamEventScoreboard(@NonNull String sportId,
                                        @NonNull String eventId,
                                        @NonNull SportEventLoadingCallback<TeamScoreboard.Wrapper> callback) {
        makeRequest("Team match scoreboard",
                mApiServiceJava.getTeamEventScoreboard(SportIds.getSportNameForId(sportId), eventId),
                callback);
    }

    public void loadHandballEvents(@NonNull String tournamentId, @Nullable Date from,
                                   @Nullable Date to,
                                   @NonNull SportEventLoadingCallback<HandballStageEventCollection.Wrapper> callback) {
        makeRequest("Handball matches",
                mApiServiceJava.getHandballEvents(tournamentId,
                        from != null ? mSimpleDateFormat.format(from) : null,
                        to != null ? mSimpleDateFormat.format(to) : null), callback);
    }

    public void loadHandballTournamentStandings(@NonNull String tournamentId,
                                                @NonNull SportEventLoadingCallback<HandballTournamentStandings.Wrapper> callback) {
        makeRequest("Handball tournament standings",
                mApiServiceJava.getHandballTournamentStandings(tournamentId), callback);
    }

    public void loadHandballStageStandings(@NonNull String tournamentId, @NonNull String stageId,
                                           @NonNull SportEventLoadingCallback<SimpleTeamStandings.HandballWrapper> callback) {
        makeRequest("Handball stage standings",
                mApiServiceJava.getHandballStageStandings(tournamentId, stageId), callback);
    }

    public void loadHandballMatchIncidents(@NonNull String eventId,
                                           @NonNull SportEventLoadingCallback<TeamIncident.HandballWrapper> callback) {
        makeRequest("Handball match incidents",
                mApiNoCacheServiceJava.getHandballMatchIncidents(eventId), callback);
    }

    public void loadHandballEvent(@NonNull String eventId,
                                  @NonNull SportEventLoadingCallback<HandballStageEvent> callback) {
        makeRequest("Handball match", mApiServiceJava.getHandballEvent(eventId), callback);
    }

    public void loadHandballEventStatistics(@NonNull String eventId,
                                            @NonNull SportEventLoadingCallback<HandballEventStats> callback) {
        makeRequest("Handball match statistics",
                mApiNoCacheServiceJava.getHandballEventStatistics(eventId), callback);
    }

    @SuppressWarnings("unused")
    public void loadHandballEventLineupsStandings(@NonNull String eventId,
                                                  @NonNull SportEventLoadingCallback<HandballEventLineupsStandings> callback) {
        makeRequest("Handball match lineups standings",
                mApiServiceJava.getHandballEventLineupsStandings(eventId),
                callback);
    }

    /**
     * Same optional-date handling as loadSoccerEvents; the basketball events load follows the same
     * pattern.
     */
    public void loadIceHockeyEvents(@NonNull String tournamentId, @Nullable Date from,
                                    @Nullable Date to,
                                    @NonNull SportEventLoadingCallback<IceHockeyStageEventCollection.Wrapper> callback) {
        makeRequest("Ice hockey matches",
                mApiServiceJava.getIceHockeyEvents(tournamentId,
                        from != null ? mSimpleDateFormat.format(from) : null,
                        to != null ? mSimpleDateFormat.format(to) : null), callback);
    }

    public void loadIceHockeyTournamentStandings(@NonNull String tournamentId,
                                                 @NonNull SportEventLoadingCallback<IceHockeyTournamentStandings.Wrapper> callback) {
        makeRequest("Ice hockey tournament standings",
                mApiServiceJava.getIceHockeyTournamentStandings(tournamentId), callback);
    }

    public void loadIceHockeyStageStandings(@NonNull String tournamentId, @NonNull String stageId,
                                            @NonNull SportEventLoadingCallback<IceHockeyStandings.Wrapper> callback) {
        makeRequest("Ice hockey stage standings",
                mApiServiceJava.getIceHockeyStageStandings(tournamentId, stageId), callback);
    }

    public void loadIceHockeyEvent(@NonNull String eventId,
                                   @NonNull SportEventLoadingCallback<IceHockeyStageEvent> callback) {
        makeRequest("Ice hockey match", mApiServiceJava.getIceHockeyEvent(eventId), callback);
    }

    public void loadIceHockeyMatchIncidents(@NonNull String eventId,
                                            @NonNull SportEventLoadingCallback<TeamIncident.IceHockeyWrapper> callback) {
        makeRequest("Ice hockey match incidents",
                mApiNoCacheServiceJava.getIceHockeyIncidents(eventId), callback);
    }

    public void loadIceHockeyEventStatistics(@NonNull String eventId,
                                             @NonNull SportEventLoadingCallback<IceHockeyEventStats> callback) {
        makeRequest("Ice hockey match statistics",
                mApiNoCacheServiceJava.getIceHockeyEventStatistics(eventId), callback);
    }

    public void loadIceHockeyEventLineupsStandings(@NonNull String eventId,
                                                   @NonNull SportEventLoadingCallback<IceHockeyEventLineupsStandings> callback) {
        makeRequest("Ice hockey match lineups standings",
                mApiServiceJava.getIceHockeyEventLineupsStandings(eventId), callback);
    }

    public void loadBasketballEvents(@NonNull String tournamentId, @Nullable Date from,
                                     @Nullable Date to,
                                     @NonNull SportEventLoadingCallback<BasketballStageEventCollection.Wrapper> callback) {
        makeRequest("Basketball matches",
                mApiServiceJava.getBasketballEvents(tournamentId,
                        from != null ? mSimpleDateFormat.format(from) : null,
                        to != null ? mSimpleDateFormat.format(to) : null), callback);
    }

    public void loadBasketballTournamentStandings(@NonNull String tournamentId,
                                                  @NonNull SportEventLoadingCallback<BasketballTournamentStandings.Wrapper> callback) {
        makeRequest("Basketball tournament standings",
                mApiServiceJava.getBasketballTournamentStandings(tournamentId), callback);
    }

    public void loadBasketballEvent(@NonNull String eventId,
                                    @NonNull SportEventLoadingCallback<BasketballStageEvent> callback) {
        makeRequest("Basketball match", mApiServiceJava.getBasketballEvent(eventId), callback);
    }

    public void loadBasketballEventStatistics(@NonNull String eventId,
                                              @NonNull SportEventLoadingCallback<BasketballEventStats> callback) {
        makeRequest("Basketball match statistics",
                mApiNoCacheServiceJava.getBasketballEventStatistics(eventId), callback);
    }

    public void loadBasketballEventLineupsStandings(@NonNull String eventId,
                                                    @NonNull SportEventLoadingCallback<BasketballEventLineupsStandings> callback) {
        makeRequest("Basketball match lineups standings",
                mApiServiceJava.getBasketballEventLineupsStandings(eventId), callback);
    }

    public void loadBasketballStageStandings(@NonNull String tournamentId, @NonNull String stageId,
                                             @NonNull SportEventLoadingCallback<BasketballStandings.Wrapper> callback) {
        makeRequest("Basketball stage standings",
                mApiServiceJava.getBasketballStageStandings(tournamentId, stageId), callback);
    }

    /**
     * Cancels every tracked call and empties the list. Cancelled calls still reach makeRequest's
     * callbacks, where handleError only logs them. The callers' callbacks therefore get neither
     * data nor a failure.
     */
    public void cancelRequests() {
        for (Call<?> call : mCallList) {
            call.cancel();
        }
        // Cleared here, after cancelling, rather than through the per-call removals, which run
        // only when each cancelled call completes.
        mCallList.clear();
    }

    /**
     * Decides whether a non-successful outcome is reported. A cancelled call is only logged; any
     * other failure, with or without a response, is logged and reported through
     * onSportDataLoadingFailed. response.message() is the HTTP status message.
     */
    private void handleError(@NonNull String requestName, @Nullable Response response,
                             @NonNull Call call, @Nullable Throwable throwable,
                             @NonNull SportEventLoadingCallback callback) {
        if (call.isCanceled()) {
            Log.e(LOG_TAG, requestName + " request was canceled");
            if (response != null) {
                // A cancelled call that nonetheless got a response is also written to the
                // Crashlytics log, not just to Logcat.
                Crashlytics.log(requestName + " was canceled but has response " + response.message());
            }
        } else {
            // A null response means a transport failure from onFailure; a non-null one means a
            // response arrived but was unsuccessful or had no body.
            if (response != null) {
                Log.e(LOG_TAG, requestName + " request failed with: " + response.message());
            } else {
                Log.e(LOG_TAG, requestName + " request failed");
            }
            // The failure callback carries no detail; the reason exists only in the log.
            callback.onSportDataLoadingFailed();
        }
    }
}
