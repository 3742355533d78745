package dk.tv2.android.core.designsystem.custom.compose

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/** The top-left corner of a laid out element in the root, in dp, for the given screen density. */
fun dpOffset(coordinates: LayoutCoordinates, density: Float): DpOffset {
    val position = coordinates.positionInRoot()
    return DpOffset((position.x / density).dp, (position.y / density).dp)
}

fun DpOffset.toFloatPair(): Pair<Float, Float> = x.value to y.value

/** The id of the drawable with this name in the app's resources, or 0 when there is none. */
@SuppressLint("DiscouragedApi")
fun Context.getDrawableResIdFromString(name: String?): Int =
    if (name.isNullOrBlank()) 0 else resources.getIdentifier(name, "drawable", packageName)

@JvmName("drawableResIdFromString")
fun getDrawableResIdFromString(context: Context, name: String?): Int = context.getDrawableResIdFromString(name)

/** An interaction source that reports no press, so clickable elements show no ripple. */
class NoRippleInteractionSource : MutableInteractionSource {
    override val interactions: Flow<Interaction> = emptyFlow()
    override suspend fun emit(interaction: Interaction) {}
    override fun tryEmit(interaction: Interaction) = true
}

fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
}
