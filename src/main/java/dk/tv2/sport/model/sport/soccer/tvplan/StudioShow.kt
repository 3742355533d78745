/*
 * Describes a studio show by title, channel, and start and end date strings.
 */
package dk.tv2.sport.model.sport.soccer.tvplan

data class StudioShow(
  val title: String,
  val dateFrom: String,
  val dateTo: String,
  val channel: String
)
