package dk.tv2.android.core.editorial.ui.widget.teaser

/** A teaser as the home-screen widget shows it; a tap opens the article articleId names. */
data class WidgetTeaser(
    val articleId: String,
    val title: String,
)
