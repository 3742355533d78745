/*
 * Holds three composable lambdas for showing a tournament header: an opaque back chevron, a header
 * built from a fixed SuperLigaen TournamentPreview, and a Surface that wraps that header.
 * TournamentHeaderPreviewConten() invokes lambda2, which leads into lambda1 and then into
 * TextTournamentHeader.
 */
package dk.tv2.sport.ui.tournament

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.android.core.sharedsport.domain.entity.TournamentPreview
import dk.tv2.sport.R

object ComposableSingletonsTextTournamentHeaderKt {
  /**
   * This is the same chevron as the logo header's, but neutral600 is drawn at full opacity.
   */
  internal val lambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.chevron_left),
            contentDescription = "Back",
            modifier = Modifier
                .background(
                    color = MaterialTheme.TV2ColorScheme.neutral600,
                    shape = RoundedCornerShape(100)
                )
                .padding(8.dp),
            tint = Color.White
        )
    }
  /**
   * onAction is an empty lambda, so any action the header sends has no effect here.
   */
  internal val lambda1: @Composable () -> Unit = {
        TextTournamentHeader(
            tournament = TournamentPreview(
                vendorId = ":81|^ifltqfjo,flZ_fiflQkfPV\$f7WEf6a~Vpf5aRf8kCf7p0fkflu6fko;fkjYj[acQ+fkVXf5V]f6WHayazo^f6o*fRotfRoykZj[k6fkj[fjacfifSVtf5V?f7aef6b1",
                countryCode = "dk",
                countryName = "Danmark",
                gender = "male",
                name = "SuperLigaen",
                season = "2024/2025",
                externalId = "123"
            ),
            onAction = {}
        )
    }
  /**
   * Surface draws the header over a theme background, and it reads lambda1 only when this lambda
   * runs.
   */
  internal val lambda2: @Composable () -> Unit = {
        Surface(content = lambda1)
    }
}

@Composable
internal fun TournamentHeaderPreviewConten() = ComposableSingletonsTextTournamentHeaderKt.lambda2()
