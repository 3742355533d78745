/*
 * Holds three composable lambdas, each passing the one before it as content. `lambda$71394709`
 * applies the theme around `lambda$666387420`, whose surface hosts `lambda$-646835721`, the
 * preview itself. Only the outermost one gives the fully themed result.
 */
package dk.tv2.sport.ui.shared.resultlist.listitems

import androidx.compose.foundation.layout.height
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dk.tv2.android.core.designsystem.TV2SportTheme
import dk.tv2.sport.ui.shared.resultlist.ResultListAction

// Preview content: a cycling event preview of fixed height on a surface inside the app theme.
internal object ComposableSingletonsCyclingEventPreviewViewKt {
    internal val `lambda$-646835721`: @Composable () -> Unit = {
        CyclingEventPreviewView(
            cyclingEventPreview = cyclingEventPreview,
            action = remember { { _: ResultListAction -> } },
            modifier = Modifier.height(120.dp),
        )
    }

    internal val `lambda$666387420`: @Composable () -> Unit = {
        Surface(content = `lambda$-646835721`)
    }

    internal val `lambda$71394709`: @Composable () -> Unit = {
        TV2SportTheme(content = `lambda$666387420`)
    }
}
