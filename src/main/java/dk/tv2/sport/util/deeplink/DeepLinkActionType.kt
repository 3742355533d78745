/*
 * Lists the screens a deep link can open, with NONE as the default when no link matches.
 */
package dk.tv2.sport.util.deeplink

enum class DeepLinkActionType {
  NONE,
  OPEN_ARTICLE,
  OPEN_NEWS_LIST,
  OPEN_RESULTS,
  OPEN_CYCLING_EVENT,
  OPEN_TEAM_EVENT,
  OPEN_TOURNAMENT,
  OPEN_TOURNAMENT_LIST,
  OPEN_FRONT_PAGE,
  OPEN_LATEST_NEWS_SETTINGS,
  OPEN_REEL,
  OPEN_BROADCAST_SCHEDULE,
  OPEN_LOGIN,
  OPEN_REGISTER,
}
