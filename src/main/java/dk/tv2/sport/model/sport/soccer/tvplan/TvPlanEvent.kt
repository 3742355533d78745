/*
 * One TV plan entry, in which every field (channel, event, show, streaming channel) may be null.
 */
package dk.tv2.sport.model.sport.soccer.tvplan

data class TvPlanEvent(
  val channel: String?,
  val eventWrapper: SoccerTvplanEventWrapper?,
  val tvshow: StudioShow?,
  val streamingChannel: String?
)
