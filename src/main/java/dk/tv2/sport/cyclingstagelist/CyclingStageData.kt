/*
 * Holds what one cycling event row needs: the event, its intermediate groups when they were loaded
 * (null otherwise), the profile URL, the stage identity and an optional route color.
 */
package dk.tv2.sport.cyclingstagelist

import dk.tv2.sport.model.sport.cycling.CyclingEvent
import dk.tv2.sport.model.sport.cycling.CyclingIntermediateGroups

class CyclingStageData(val event: CyclingEvent,
                       val group: CyclingIntermediateGroups?,
                       val profileUrl: String,
                       val stageId: String,
                       val stageName: String,
                       val routeColor: String?)
