/*
 * Registers a Koin factory so each injection gets a new StageOverviewViewModel.
 */
package dk.tv2.sport.view.sport.cycling.stageoverview

import org.koin.dsl.module.module

val stageOverviewModule = module {

  factory { StageOverviewViewModel(get()) }
}
