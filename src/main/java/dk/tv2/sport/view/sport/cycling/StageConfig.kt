/*
 * Holds the identifiers and optional names that describe one cycling stage.
 */
package dk.tv2.sport.view.sport.cycling

data class StageConfig(
  val stageId: String,
  val eventId: String?,
  val stageName: String?,
  val eventName: String?
)
