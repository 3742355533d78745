/*
 * Maps a stage type to the drawable resource id used as its icon.
 */
package dk.tv2.sport.ui.util

import androidx.compose.runtime.Composable

import dk.tv2.android.core.sharedsport.domain.entity.results.StageTypeSWAT
import dk.tv2.sport.R

@Composable
fun getStageTypeIcon(stageType: StageTypeSWAT): Int =
    when (stageType) {
        StageTypeSWAT.FLAT -> R.drawable.flat_stage
        StageTypeSWAT.INTERMEDIATE -> R.drawable.hilly_stage
        StageTypeSWAT.HIGHMOUNTAIN -> R.drawable.mountain_stage
        StageTypeSWAT.TIMETRIAL -> R.drawable.stopwatch_fill
    }
