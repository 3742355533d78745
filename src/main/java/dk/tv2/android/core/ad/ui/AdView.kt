package dk.tv2.android.core.ad.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import dk.tv2.android.core.ad.domain.data.network.editorial.viewitem.EditorialAdView
import dk.tv2.android.core.designsystem.TV2ColorScheme

/**
 * The ad slot, as tall as the ad. Ads are not fetched from an ad service here: the slot shows a
 * marked "Annonce" box of the ad's size and counts as loaded when drawn.
 */
@Composable
fun AdView(adView: EditorialAdView, onAdLoaded: (() -> Unit)?, modifier: Modifier = Modifier, colors: Color = Color.Transparent) {
    LaunchedEffect(adView) { onAdLoaded?.invoke() }
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(colors)
            .padding(vertical = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(adView.height.dp)
                .background(MaterialTheme.TV2ColorScheme.neutral100)
                .border(1.dp, MaterialTheme.TV2ColorScheme.neutral300),
            contentAlignment = Alignment.Center,
        ) {
            Text("Annonce (${adView.ad.page})", color = MaterialTheme.TV2ColorScheme.contentSecondary)
        }
    }
}
