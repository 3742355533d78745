/*
 * Gives each StageTypeSWAT value a fixed display label.
 */
package dk.tv2.sport.util

import dk.tv2.android.core.sharedsport.domain.entity.results.StageTypeSWAT

/**
 * The when has no else branch, so a new StageTypeSWAT value fails to compile until it gets a label
 * here.
 */
fun StageTypeSWAT.mapStageTypeToDisplayName() =
    when (this) {
        StageTypeSWAT.FLAT -> "Flad"
        StageTypeSWAT.INTERMEDIATE -> "Bakket"
        StageTypeSWAT.HIGHMOUNTAIN -> "Bjerge"
        StageTypeSWAT.TIMETRIAL -> "Enkeltstart"
    }
