/*
 * Draws the results list's sport chip row by handing the design system's ChipRow a fixed set of
 * colors from the TV2 color scheme and a width-filling modifier. The selection lives with the
 * caller, who passes currentChipType and must update it from onChipClick, as the preview does.
 */
package dk.tv2.sport.ui.shared.resultlist

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.android.core.designsystem.TV2SportTheme
import dk.tv2.android.core.designsystem.custom.preview.UiModePreviews
import dk.tv2.android.core.designsystem.custom.tabs.ChipRow
import dk.tv2.android.core.designsystem.custom.tabs.ChipType
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Stateless: a click only reports the chosen chip, so the highlight moves only when the caller
 * passes a new currentChipType. By default the chips are star, football, handball and cycling, in
 * that order.
 */
@Composable
fun ResultsChipRow(
    currentChipType: ChipType,
    onChipClick: (ChipType) -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    chips: ImmutableList<ChipType> = persistentListOf(
        ChipType.SPORT_STAR,
        ChipType.SPORT_FOOTBALL,
        ChipType.SPORT_HANDBALL,
        ChipType.SPORT_CYCLING,
    ),
) {
    // The row is drawn above neighbouring content; the caller's modifier is applied after that.
    ChipRow(
        currentChipType,
        onChipClick,
        Color.Black,
        MaterialTheme.TV2ColorScheme.neutral100,
        MaterialTheme.TV2ColorScheme.surfaceSecondary,
        MaterialTheme.TV2ColorScheme.contentPrimary,
        chips,
        Modifier.fillMaxWidth().zIndex(1.0f).then(modifier),
        Modifier.padding(end = 8.dp),
        contentPadding = contentPadding,
    )
}

@Composable
@UiModePreviews
private fun ResultsChipRowPreview() {
    // remember keeps the selection across recompositions, so a clicked chip stays selected instead
    // of going back to SPORT_STAR.
    var chip by remember { mutableStateOf(ChipType.SPORT_STAR) }
    TV2SportTheme {
        ResultsChipRow(
            currentChipType = chip,
            onChipClick = {
                chip = it
            },
        )
    }
}
