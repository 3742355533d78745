/*
 * Maps an incoming deep link Uri to a DeepLinkAction by switching on its host. Identifiers come
 * from query parameters or path segments, and the original Uri is copied onto every result. A host
 * that matches no branch yields the all-default action with NONE.
 */
package dk.tv2.sport.util.deeplink

import android.net.Uri

/**
 * A missing query parameter becomes an empty string instead of null, so the action is still built
 * and callers see a blank id instead of a failure.
 */
fun parseDeepLinkActionFromUri(uri: Uri): DeepLinkAction {
  return when (uri.host) {
    Deeplink.Article.host ->
      DeepLinkAction(
        action = DeepLinkActionType.OPEN_ARTICLE,
        articleId = uri.getQueryParameter("id") ?: "",
        articlePinnedViewId = uri.getQueryParameter("pinnedViewId") ?: ""
      )
    Deeplink.NewsList.host ->
      DeepLinkAction(
        action = DeepLinkActionType.OPEN_NEWS_LIST,
        sectionId = uri.getQueryParameter("id") ?: "",
        title = uri.getQueryParameter("title") ?: ""
      )
    // Both hosts open the same results screen and carry no parameters.
    Deeplink.Auth0.host, Deeplink.Results.host ->
      DeepLinkAction(
        action = DeepLinkActionType.OPEN_RESULTS
      )
    // Uses the first path segment containing "urn" and falls back to the default action when none
    // does.
    Deeplink.Tournament.host ->
      uri.pathSegments.firstOrNull { it.contains("urn") }?.let { segment ->
        DeepLinkAction(
          action = DeepLinkActionType.OPEN_TOURNAMENT,
          tournamentId = segment
        )
      } ?: DeepLinkAction()
    Deeplink.TournamentList.host ->
      DeepLinkAction(
        action = DeepLinkActionType.OPEN_TOURNAMENT_LIST,
        sportId = uri.getQueryParameter("sport") ?: ""
      )
    // The urn query parameter decides the case. With it, a path containing cycling (for example
    // /cycling/race) opens the cycling event, and any other path opens the team event. Without it,
    // the link falls back to the front page.
    Deeplink.Event.host -> {
      if(uri.getQueryParameter("urn") != null){
        if (uri.path?.contains("cycling") == true) {
          DeepLinkAction(
            action = DeepLinkActionType.OPEN_CYCLING_EVENT,
            eventId = uri.getQueryParameter("urn") ?: ""
          )
        } else {
          DeepLinkAction(
            action = DeepLinkActionType.OPEN_TEAM_EVENT,
            eventId = uri.getQueryParameter("urn") ?: ""
          )
        }
      } else {
        DeepLinkAction(
          action = DeepLinkActionType.OPEN_FRONT_PAGE
        )
      }
    }
    Deeplink.Frontpage.host ->
      DeepLinkAction(
        action = DeepLinkActionType.OPEN_FRONT_PAGE
      )
    Deeplink.Register.host ->
      DeepLinkAction(
        action = DeepLinkActionType.OPEN_REGISTER
      )
    Deeplink.TvListings.host ->
      DeepLinkAction(
        action = DeepLinkActionType.OPEN_BROADCAST_SCHEDULE
      )
    Deeplink.LatestNewsSettings.host ->
      DeepLinkAction(
        action = DeepLinkActionType.OPEN_LATEST_NEWS_SETTINGS
      )
    Deeplink.Reel.host ->
      DeepLinkAction(
        action = DeepLinkActionType.OPEN_REEL,
        articleId = uri.getQueryParameter("id") ?: ""
      )
    else -> DeepLinkAction()
  }.copy(deepLink = uri)
}
