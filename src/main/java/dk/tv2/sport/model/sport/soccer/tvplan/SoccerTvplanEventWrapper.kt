/*
 * Holds an optional event id and name, plus a required fallback title and date.
 */
package dk.tv2.sport.model.sport.soccer.tvplan

data class SoccerTvplanEventWrapper(val eventId: String?, val eventName: String?, val fallbackTitle: String, val date: String)
