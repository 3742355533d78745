/*
 * Declares the Retrofit endpoints of a sports data REST API for soccer, motorsport, ice hockey,
 * handball, cycling and basketball, plus tournament and scoreboard lookups that take the sport as
 * a path segment. Each method returns an unexecuted Call. Its URL is built from the relative path,
 * the @Path arguments and the optional @Query filters. Every request sends the same three headers:
 * a JSON Accept, a response-cache max-age of 0 or 60 seconds, and Cache-Control max-stale of one
 * day. The Retrofit instance's converter deserializes each response into the declared model type,
 * which is often a per-sport wrapper class.
 */
package dk.tv2.sport.model.api;

import dk.tv2.sport.model.sport.Tournament;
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

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SportApiService {

	// Header names and values
	String ACCEPT_HEADER = "Accept: application/json";
	/**
	 * This is a non-standard header name, so Retrofit only sends it along with the request and
	 * gives it no meaning. Each endpoint pairs it with max-age=0 or max-age=60, and the value is
	 * chosen per method.
	 */
	String RESPONSE_CACHE_HEADER = "response-cache";
	/**
	 * This is the standard HTTP header. A request directive of max-stale=N says the client accepts
	 * a cached response up to N seconds past its freshness lifetime.
	 */
	String CACHE_CONTROL = "Cache-Control";

	// Cache durations in seconds
	int MINUTE = 60;
	/**
	 * 60 * 60 = 3600 seconds; it is used only to derive DAY.
	 */
	int HOUR = 60 * MINUTE;
	/**
	 * 24 * 3600 = 86400 seconds, so every max-stale header in this interface reads "Cache-Control:
	 * max-stale=86400". Editing MINUTE or HOUR changes this value for all endpoints at once.
	 */
	int DAY = 24 * HOUR;

	// *************************************************************************************************
	// ************************************** Util definitions *****************************************
	// *************************************************************************************************

	// Soccer
	@Headers({ ACCEPT_HEADER, RESPONSE_CACHE_HEADER + ": max-age=60", CACHE_CONTROL + ": max-stale=" + DAY })
	@GET("soccer/tournaments/{tournamentId}/stages/events")
	Call<SoccerStageEventCollection.Wrapper> getSoccerEvents(@Path("tournamentId") String tournamentId,
	                                                         @Query("fromdate") String fromDate, @Query("todate") String toDate);

	/**
	 * Event statistics use max-age=0 instead of 60, as do the soccer event, incident and
	 * scoreboard lookups. Here only max-stale lets an older copy be used.
	 */
	@Headers({ ACCEPT_HEADER, RESPONSE_CACHE_HEADER + ": max-age=0", CACHE_CONTROL + ": max-stale=" + DAY })
	@GET("soccer/events/{eventId}/statistics")
	Call<SoccerEventStats> getSoccerEventStatistics(@Path("eventId") String eventId);

	@Headers({ ACCEPT_HEADER, RESPONSE_CACHE_HEADER + ": max-age=0", CACHE_CONTROL + ": max-stale=" + DAY })
	@GET("soccer/events/{eventId}?includeParrent=true")
	Call<SoccerStageEvent> getSoccerStageEvent(@Path("eventId") String eventId);

	/**
	 * The response type is the soccer wrapper nested in the shared TeamIncident class. The ice
	 * hockey and handball incident methods declare their own nested wrappers of the same class.
	 */
	@Headers({ ACCEPT_HEADER, RESPONSE_CACHE_HEADER + ": max-age=0", CACHE_CONTROL + ": max-stale=" + DAY })
	@GET("soccer/events/{eventId}/incidents")
	Call<TeamIncident.SoccerWrapper> getSoccerMatchIncidents(@Path("eventId") String eventId);

	/**
	 * This lineup endpoint uses max-age=60. The ice hockey, handball and basketball lineup
	 * endpoints use max-age=0.
	 */
	@Headers({ ACCEPT_HEADER, RESPONSE_CACHE_HEADER + ": max-age=60", CACHE_CONTROL + ": max-stale=" + DAY })
	@GET("soccer/events/{eventId}/lineupsstandings")
	Call<SoccerEventLineupStandings> getSoccerEventLineupStandings(@Path("eventId") String eventId);

	/**
	 * These are the standings of one stage nested under its tournament, so both ids are required
	 * path segments. The result type is the soccer wrapper of SimpleTeamStandings, and handball
	 * uses a sibling wrapper of the same class.
	 */
	@Headers({ ACCEPT_HEADER, RESPONSE_CACHE_HEADER + ": max-age=60", CACHE_CONTROL + ": max-stale=" + DAY })
	@GET("soccer/tournaments/{tournamentId}/stages/{stageId}/ligastandings")
	Call<SimpleTeamStandings.SoccerWrapper> getSoccerStageStandings(@Path("tournamentId") String tournamentId,
	                                                                       @Path("stageId") String stageId);

	/**
	 * This is the tournament-wide form of getSoccerStageStandings: the same ligastandings resource
	 * without the stage segment, and with a different response type.
	 */
	@Headers({ ACCEPT_HEADER, RESPONSE_CACHE_HEADER + ": max-age=60", CACHE_CONTROL + ": max-stale=" + DAY })
	@GET("soccer/tournaments/{tournamentId}/ligastandings")
	Call<SoccerTournamentStandings.Wrapper> getSoccerTournamentStandings(@Path("tournamentId") String tournamentId);

	// Motorsport
	@Headers({ ACCEPT_HEADER, RESPONSE_CACHE_HEADER + ": max-age=60", CACHE_CONTROL + ": max-stale=" + DAY })
	@GET("motorsport/tournaments/{tournamentId}/stages/{stageId}/events/{eventId}")
	Call<FormulaEvent.Wrapper> getMotorEvent(@Path("tournamentId") String tournamentId,
																					 @Path("stageId") String stageId,
																					 @Path("eventId") String eventId);

	/**
	 * fromDate and toDate are sent as given, with no format check here. A null argument leaves
	 * that parameter out of the URL. The other sports' stages/events listings follow this same
	 * parameter pattern.
	 */
	@Headers({ ACCEPT_HEADER, RESPONSE_CACHE_HEADER + ": max-age=60", CACHE_CONTROL + ": max-stale=" + DAY })
	@GET("motorsport/tournaments/{tournamentId}/stages/events")
	Call<FormulaStageEventCollection.Wrapper> getMotorEvents(@Path("tournamentId") String tournamentId,
	                                                         @Query("fromdate") String fromDate, @Query("todate") String toDate);

	// Cross sport events
	@Headers({ ACCEPT_HEADER, RESPONSE_CACHE_HEADER + ": max-age=0", CACHE_CONTROL + ": max-stale=" + DAY })
	@GET("{sport}/events/{eventId}/scoreboard")
	Call<TeamScoreboard.Wrapper> getTeamEventScoreboard(@Path("sport") String sport,
	                                                          @Path("eventId") String eventId);

	// Tournament information
	@Headers({ ACCEPT_HEADER, RESPONSE_CACHE_HEADER + ": max-age=60", CACHE_CONTROL + ": max-stale=" + DAY })
	@GET("{sport}/tournaments/{tournamentId}")
	Call<Tournament.Wrapper> getTournament(@Path("sport") String sport,
	                                             @Path("tournamentId") String tournamentId);

	/**
	 * The URL is identical to getTournament's, and only the declared response type differs. The
	 * caller chooses which JSON shape to parse by choosing the method.
	 */
	@Headers({ ACCEPT_HEADER, RESPONSE_CACHE_HEADER + ": max-age=60", CACHE_CONTROL + ": max-stale=" + DAY })
	@GET("{sport}/tournaments/{tournamentId}")
	Call<TeamTournament.Wrapper> getTeamTournament(@Path("sport") String sport,
	                                                     @Path("tournamentId") String tournamentId);

	/**
	 * limit is a primitive int, so it is always sent: limit=10 yields "?limit=10", and 0 is sent
	 * as "limit=0". Unlike the Integer limit of getMotorStages, this one cannot be omitted.
	 */
	@Headers({ACCEPT_HEADER, RESPONSE_CACHE_HEADER + ": max-age=60", CACHE_CONTROL + ": max-stale=" + DAY})
	@GET("{sport}/tournaments/{tournamentId}/playerstandings")
	Call<TeamTournamentPlayerStandings> getTeamTournamentPlayerStandings(@Path("sport") String sport,
																																			 @Path("tournamentId") String tournamentId,
	                                                                                                 @Query("limit") int limit);


	// *************************************************************************************************
	// *********************************** Team sport definitions ******************************************
	// *************************************************************************************************

	// Ice hockey
	@Headers({ ACCEPT_HEADER, RESPONSE_CACHE_HEADER + ": max-age=0", CACHE_CONTROL + ": max-stale=" + DAY })
	@GET("icehockey/events/{eventId}?includeParrent=true")
	Call<IceHockeyStageEvent> getIceHockeyEvent(@Path("eventId") String eventId);

	/**
	 * This lists events of one tournament within a date range. It uses the same fromdate/todate
	 * query names and 60-second max-age as the soccer, handball and basketball listings.
	 */
	@Headers({ ACCEPT_HEADER, RESPONSE_CACHE_HEADER + ": max-age=60", CACHE_CONTROL + ": max-stale=" + DAY })
	@GET("icehockey/tournaments/{tournamentId}/stages/events")
	Call<IceHockeyStageEventCollection.Wrapper> getIceHockeyEvents(@Path("tournamentId") String tournamentId,
																																 @Query("fromdate") String fromDate,
																																 @Query("todate") String toDate);

	/**
	 * The per-event detail, statistics, incident and lineup endpoints in this ice hockey section
	 * all use max-age=0.
	 */
	@Headers({ ACCEPT_HEADER, RESPONSE_CACHE_HEADER + ": max-age=0", CACHE_CONTROL + ": max-stale=" + DAY })
	@GET("icehockey/events/{eventId}/statistics")
	Call<IceHockeyEventStats> getIceHockeyEventStatistics(@Path("eventId") String eventId);

	/**
	 * The response is the ice hockey wrapper nested in TeamIncident.
	 */
	@Headers({ ACCEPT_HEADER, RESPONSE_CACHE_HEADER + ": max-age=0", CACHE_CONTROL + ": max-stale=" + DAY })
	@GET("icehockey/events/{eventId}/incidents")
	Call<TeamIncident.IceHockeyWrapper> getIceHockeyIncidents(@Path("eventId") String eventId);

	/**
	 * Stage standings come back as IceHockeyStandings.Wrapper, not as a SimpleTeamStandings
	 * wrapper like the soccer and handball stage standings.
	 */
	@Headers({ ACCEPT_HEADER, RESPONSE_CACHE_HEADER + ": max-age=60", CACHE_CONTROL + ": max-stale=" + DAY })
	@GET("icehockey/tournaments/{tournamentId}/stages/{stageId}/ligastandings")
	Call<IceHockeyStandings.Wrapper> getIceHockeyStageStandings(@Path("tournamentId") String tournamentId,
	                                                                   @Path("stageId") String stageId);

	/**
	 * This is the tournament-wide standings resource, with no stage segment.
	 */
	@Headers({ ACCEPT_HEADER, RESPONSE_CACHE_HEADER + ": max-age=60", CACHE_CONTROL + ": max-stale=" + DAY })
	@GET("icehockey/tournaments/{tournamentId}/ligastandings")
	Call<IceHockeyTournamentStandings.Wrapper> getIceHockeyTournamentStandings(@Path("tournamentId") String tournamentId);

	/**
	 * The lineup endpoint uses max-age=0 here, while soccer's uses 60.
	 */
	@Headers({ ACCEPT_HEADER, RESPONSE_CACHE_HEADER + ": max-age=0", CACHE_CONTROL + ": max-stale=" + DAY })
	@GET("icehockey/events/{eventId}/lineupsstandings")
	Call<IceHockeyEventLineupsStandings> getIceHockeyEventLineupsStandings(@Path("eventId") String eventId);

	// Handball
	@Headers({ ACCEPT_HEADER, RESPONSE_CACHE_HEADER + ": max-age=0", CACHE_CONTROL + ": max-stale=" + DAY })
	@GET("handball/events/{eventId}?includeParrent=true")
	Call<HandballStageEvent> getHandballEvent(@Path("eventId") String eventId);

	/**
	 * This is the handball date-range listing. A null fromDate or toDate drops that query
	 * parameter.
	 */
	@Headers({ ACCEPT_HEADER, RESPONSE_CACHE_HEADER + ": max-age=60", CACHE_CONTROL + ": max-stale=" + DAY })
	@GET("handball/tournaments/{tournamentId}/stages/events")
	Call<HandballStageEventCollection.Wrapper> getHandballEvents(@Path("tournamentId") String tournamentId,
				                                                             @Query("fromdate") String fromDate,
				                                                             @Query("todate") String toDate);

	/**
	 * Statistics use max-age=0, like the other handball event endpoints.
	 */
	@Headers({ ACCEPT_HEADER, RESPONSE_CACHE_HEADER + ": max-age=0", CACHE_CONTROL + ": max-stale=" + DAY })
	@GET("handball/events/{eventId}/statistics")
	Call<HandballEventStats> getHandballEventStatistics(@Path("eventId") String eventId);

	/**
	 * This is the handball lineups resource, also with max-age=0.
	 */
	@Headers({ ACCEPT_HEADER, RESPONSE_CACHE_HEADER + ": max-age=0", CACHE_CONTROL + ": max-stale=" + DAY })
	@GET("handball/events/{eventId}/lineupsstandings")
	Call<HandballEventLineupsStandings> getHandballEventLineupsStandings(@Path("eventId") String eventId);

	/**
	 * The response is the handball wrapper nested in TeamIncident.
	 */
	@Headers({ ACCEPT_HEADER, RESPONSE_CACHE_HEADER + ": max-age=0", CACHE_CONTROL + ": max-stale=" + DAY })
	@GET("handball/events/{eventId}/incidents")
	Call<TeamIncident.HandballWrapper> getHandballMatchIncidents(@Path("eventId") String eventId);

	/**
	 * The response reuses SimpleTeamStandings through its handball wrapper, the same class the
	 * soccer stage standings use.
	 */
	@Headers({ ACCEPT_HEADER, RESPONSE_CACHE_HEADER + ": max-age=60", CACHE_CONTROL + ": max-stale=" + DAY })
	@GET("handball/tournaments/{tournamentId}/stages/{stageId}/ligastandings")
	Call<SimpleTeamStandings.HandballWrapper> getHandballStageStandings(@Path("tournamentId") String tournamentId,
	                                                                           @Path("stageId") String stageId);

	/**
	 * This is the tournament-wide handball standings resource.
	 */
	@Headers({ ACCEPT_HEADER, RESPONSE_CACHE_HEADER + ": max-age=60", CACHE_CONTROL + ": max-stale=" + DAY })
	@GET("handball/tournaments/{tournamentId}/ligastandings")
	Call<HandballTournamentStandings.Wrapper> getHandballTournamentStandings(@Path("tournamentId") String tournamentId);

	// *************************************************************************************************
	// ******************************** Cycling sport definitions *************************************
	// *************************************************************************************************

	@Headers({ ACCEPT_HEADER, RESPONSE_CACHE_HEADER + ": max-age=60", CACHE_CONTROL + ": max-stale=" + DAY })
	@GET("cycling/stages/{stageId}/events")
	Call<CyclingEvent.Wrapper> getCyclingEvents(@Path("stageId") String stageId);

	/**
	 * Cycling resources are addressed by stage and event ids only, with no tournament segment.
	 * Every cycling endpoint uses max-age=60.
	 */
	@Headers({ ACCEPT_HEADER, RESPONSE_CACHE_HEADER + ": max-age=60", CACHE_CONTROL + ": max-stale=" + DAY })
	@GET("cycling/stages/{stageId}/events/{eventId}/intermediategroups")
	Call<CyclingIntermediateGroups> getCyclingIntermediateGroups(@Path("stageId") String stageId,
	                                                                   @Path("eventId") String eventId);

	/**
	 * The method name says standings, but the path requests the intermediateresults resource and
	 * declares CyclingIntermediateResults as its type.
	 */
	@Headers({ ACCEPT_HEADER, RESPONSE_CACHE_HEADER + ": max-age=60", CACHE_CONTROL + ": max-stale=" + DAY })
	@GET("cycling/stages/{stageId}/events/{eventId}/intermediateresults")
	Call<CyclingIntermediateResults> getCyclingIntermediateStandings(@Path("stageId") String stageId,
	                                                                           @Path("eventId") String eventId);

	/**
	 * The final results of one event within a stage.
	 */
	@Headers({ ACCEPT_HEADER, RESPONSE_CACHE_HEADER + ": max-age=60", CACHE_CONTROL + ": max-stale=" + DAY })
	@GET("cycling/stages/{stageId}/events/{eventId}/results")
	Call<CyclingResults> getCyclingResults(@Path("stageId") String stageId,
	                                                             @Path("eventId") String eventId);

	/**
	 * The response is a single CyclingStage. getCyclingStages returns CyclingStage.Wrapper from
	 * the parent path.
	 */
	@Headers({ ACCEPT_HEADER, RESPONSE_CACHE_HEADER + ": max-age=60", CACHE_CONTROL + ": max-stale=" + DAY })
	@GET("cycling/stages/{stageId}")
	Call<CyclingStage> getCyclingStage(@Path("stageId") String stageId);

	/**
	 * This is the same path as the results, groups and intermediate resources, minus their final
	 * segment.
	 */
	@Headers({ ACCEPT_HEADER, RESPONSE_CACHE_HEADER + ": max-age=60", CACHE_CONTROL + ": max-stale=" + DAY })
	@GET("cycling/stages/{stageId}/events/{eventId}")
	Call<CyclingStageEvent> getCyclingStageEvent(@Path("stageId") String stageId,
	                                                                                           @Path("eventId") String eventId);

	/**
	 * This endpoint takes no parameters, so every call requests the same URL.
	 */
	@Headers({ ACCEPT_HEADER, RESPONSE_CACHE_HEADER + ": max-age=60", CACHE_CONTROL + ": max-stale=" + DAY })
	@GET("cycling/stages")
	Call<CyclingStage.Wrapper> getCyclingStages();

	/**
	 * Standings are requested per stage only.
	 */
	@Headers({ ACCEPT_HEADER, RESPONSE_CACHE_HEADER + ": max-age=60", CACHE_CONTROL + ": max-stale=" + DAY })
	@GET("cycling/stages/{stageId}/standings")
	Call<CyclingStandings> getCyclingStandings(@Path("stageId") String stageId);


	// *************************************************************************************************
	// ****************************** Basketball Sport definitions *************************************
	// *************************************************************************************************

	@Headers({ ACCEPT_HEADER, RESPONSE_CACHE_HEADER + ": max-age=0", CACHE_CONTROL + ": max-stale="  + DAY })
	@GET("basketball/events/{eventId}?includeParrent=true")
	Call<BasketballStageEvent> getBasketballEvent(@Path("eventId") String eventId);

	/**
	 * The double space before "+ DAY" is only source whitespace, so the header string is the same
	 * as elsewhere. A null date argument omits that query parameter.
	 */
	@Headers({ ACCEPT_HEADER, RESPONSE_CACHE_HEADER + ": max-age=60", CACHE_CONTROL + ": max-stale="  + DAY })
	@GET("basketball/tournaments/{tournamentId}/stages/events")
	Call<BasketballStageEventCollection.Wrapper> getBasketballEvents(@Path("tournamentId") String tournamentId,
	                                                                        @Query("fromdate") String fromDate,
	                                                                        @Query("todate") String toDate);

	/**
	 * Statistics use max-age=0, like the basketball event and lineup endpoints.
	 */
	@Headers({ ACCEPT_HEADER, RESPONSE_CACHE_HEADER + ": max-age=0", CACHE_CONTROL + ": max-stale="  + DAY })
	@GET("basketball/events/{eventId}/statistics")
	Call<BasketballEventStats> getBasketballEventStatistics(@Path("eventId") String eventId);

	/**
	 * The lineup endpoint uses max-age=0, matching ice hockey and handball.
	 */
	@Headers({ ACCEPT_HEADER, RESPONSE_CACHE_HEADER + ": max-age=0", CACHE_CONTROL + ": max-stale="  + DAY })
	@GET("basketball/events/{eventId}/lineupsstandings")
	Call<BasketballEventLineupsStandings> getBasketballEventLineupsStandings(@Path("eventId") String eventId);

	/**
	 * The type is BasketballStandings.Wrapper, which is specific to this sport, rather than a
	 * SimpleTeamStandings wrapper.
	 */
	@Headers({ ACCEPT_HEADER, RESPONSE_CACHE_HEADER + ": max-age=60", CACHE_CONTROL + ": max-stale="  + DAY })
	@GET("basketball/tournaments/{tournamentId}/stages/{stageId}/ligastandings")
	Call<BasketballStandings.Wrapper> getBasketballStageStandings(@Path("tournamentId") String tournamentId,
	                                                                    @Path("stageId") String stageId);

	/**
	 * This is the tournament-wide basketball standings resource.
	 */
	@Headers({ ACCEPT_HEADER, RESPONSE_CACHE_HEADER + ": max-age=60", CACHE_CONTROL + ": max-stale="  + DAY })
	@GET("basketball/tournaments/{tournamentId}/ligastandings")
	Call<BasketballTournamentStandings.Wrapper> getBasketballTournamentStandings(@Path("tournamentId") String tournamentId);

	// *************************************************************************************************
	// ***************************** FormulaOne sport definitions **************************************
	// *************************************************************************************************

	@Headers({ ACCEPT_HEADER, RESPONSE_CACHE_HEADER + ": max-age=60", CACHE_CONTROL + ": max-stale=" + DAY })
	@GET("motorsport/tournaments/{tournamentId}/stages/{stageId}/events/{eventId}/intermediateresults")
	Call<FormulaIntermediateResult.Wrapper> getMotorIntermediateResults(@Path("tournamentId") String tournamentId,
	                                                                    @Path("stageId") String stageId,
	                                                                    @Path("eventId") String eventId);

	/**
	 * The path is getMotorEvent's without the event segment, and it returns
	 * FormulaEvent.ListWrapper instead of FormulaEvent.Wrapper.
	 */
	@Headers({ ACCEPT_HEADER, RESPONSE_CACHE_HEADER + ": max-age=60", CACHE_CONTROL + ": max-stale=" + DAY })
	@GET("motorsport/tournaments/{tournamentId}/stages/{stageId}/events")
	Call<FormulaEvent.ListWrapper> getMotorEventsForStage(@Path("tournamentId") String tournamentId,
																												@Path("stageId") String stageId);

	/**
	 * This method shares the FormulaStandings response type with getMotorTeamStandings; only the
	 * last path segment differs.
	 */
	@Headers({ ACCEPT_HEADER, RESPONSE_CACHE_HEADER + ": max-age=60", CACHE_CONTROL + ": max-stale=" + DAY })
	@GET("motorsport/tournaments/{tournamentId}/driverstandings")
	Call<FormulaStandings> getMotorDriverStandings(@Path("tournamentId") String tournamentId);

	/**
	 * The team standings resource, parsed into the same FormulaStandings type as the driver
	 * standings.
	 */
	@Headers({ ACCEPT_HEADER, RESPONSE_CACHE_HEADER + ": max-age=60", CACHE_CONTROL + ": max-stale=" + DAY })
	@GET("motorsport/tournaments/{tournamentId}/teamstandings")
	Call<FormulaStandings> getMotorTeamStandings(@Path("tournamentId") String tournamentId);

	/**
	 * The response is a single stage wrapper. getMotorStages returns FormulaStage.ListWrapper for
	 * the parent path.
	 */
	@Headers({ ACCEPT_HEADER, RESPONSE_CACHE_HEADER + ": max-age=60", CACHE_CONTROL + ": max-stale=" + DAY })
	@GET("motorsport/tournaments/{tournamentId}/stages/{stageId}")
	Call<FormulaStage.Wrapper> getMotorStage(@Path("tournamentId") String tournamentId,
                                                     @Path("stageId") String stageId);

	/**
	 * limit is a boxed Integer, so passing null omits it from the URL, as Retrofit does for a null
	 * fromDate. For example, fromDate "X" with a null limit yields only "?fromdate=X".
	 */
	@Headers({ ACCEPT_HEADER, RESPONSE_CACHE_HEADER + ": max-age=60", CACHE_CONTROL + ": max-stale=" + DAY })
	@GET("motorsport/tournaments/{tournamentId}/stages")
	Call<FormulaStage.ListWrapper> getMotorStages(@Path("tournamentId") String tournamentId,
	                                                                             @Query("fromdate") String fromDate,
	                                                                             @Query("limit") Integer limit);
}
