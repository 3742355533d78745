package dk.tv2.android.core.editorial.ui.article.util.font

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import dk.tv2.android.core.editorial.domain.data.network.response.viewitem.FontSize

/** The headline text size for a font size the backend names. */
fun FontSize.getHeadlineFontSize(): TextUnit = when (this) {
    FontSize.XXSMALL -> 14.sp
}

/** The headline line height for a font size the backend names. */
fun FontSize.getHeadlineLineHeight(): TextUnit = when (this) {
    FontSize.XXSMALL -> 18.sp
}

@get:JvmName("headlineFontSizeOf")
val FontSize.headlineFontSize: TextUnit get() = getHeadlineFontSize()

@get:JvmName("headlineLineHeightOf")
val FontSize.headlineLineHeight: TextUnit get() = getHeadlineLineHeight()
