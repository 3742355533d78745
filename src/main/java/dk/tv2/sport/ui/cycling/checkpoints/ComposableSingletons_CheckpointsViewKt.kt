/*
 * Holds two composable lambdas kept as singletons for use as LazyItemScope item content. One draws
 * a loading screen, and the other draws an empty-data screen with a title and subtitle. Both have
 * the same shape: record source information, and run the body only when composer.shouldExecute
 * allows it. While a trace is in progress, the body is wrapped in trace events. Otherwise the
 * lambda skips to the group end so the earlier output stays.
 */
package dk.tv2.sport.ui.cycling.checkpoints

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import dk.tv2.sport.R
import dk.tv2.sport.ui.shared.EmptyDataScreen
import dk.tv2.sport.ui.shared.LoadingScreen

@Suppress("ktlint:standard:function-naming", "UNCHECKED_CAST")
object ComposableSingletons_CheckpointsViewKt {
    /**
     * Item content that shows LoadingScreen with a null first argument.
     */
    internal val `lambda$1010548094`: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(
            1010548094,
            false
        ) { itemScope: LazyItemScope, composer: Composer, changed: Int ->
            sourceInformation(composer, "C35@1249L15:CheckpointsView.kt#qt4r7p")
            // When shouldExecute returns false, skipToGroupEnd keeps this group's previous content
            // instead of running the body again.
            if (composer.shouldExecute(
                    changed and 0x11 != 16,
                    changed and 1
                )
            ) {
                // Trace start and end are each guarded by isTraceInProgress, so they only bracket
                // the body while tracing is on.
                if (isTraceInProgress()) {
                    traceEventStart(
                        1010548094,
                        changed,
                        -1,
                        "dk.tv2.sport.ui.cycling.checkpoints.ComposableSingletons\$CheckpointsViewKt.lambda\$1010548094.<anonymous> (CheckpointsView.kt:35)"
                    )
                }
                LoadingScreen(null, composer, 0, 1)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        } as Function3<LazyItemScope, Composer, Int, Unit>

    /**
     * Same structure as the loading lambda, but it draws the empty-state message.
     */
    internal val `lambda$-1033682635`: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(
            -1033682635,
            false
        ) { itemScope: LazyItemScope, composer: Composer, changed: Int ->
            sourceInformation(composer, "C40@1422L48,41@1510L51,39@1373L211:CheckpointsView.kt#qt4r7p")
            if (composer.shouldExecute(
                    changed and 0x11 != 16,
                    changed and 1
                )
            ) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1033682635,
                        changed,
                        -1,
                        "dk.tv2.sport.ui.cycling.checkpoints.ComposableSingletons\$CheckpointsViewKt.lambda\$-1033682635.<anonymous> (CheckpointsView.kt:39)"
                    )
                }
                // Title and subtitle are resolved from string resources inside this composition,
                // then passed to EmptyDataScreen.
                EmptyDataScreen(
                    stringResource(
                        R.string.empty_screen_title_text,
                        composer,
                        6
                    ),
                    stringResource(R.string.empty_screen_subtitle_text, composer, 6),
                    composer,
                    0,
                    0
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        } as Function3<LazyItemScope, Composer, Int, Unit>
}
