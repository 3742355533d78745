package dk.tv2.android.core.analytics.util

/**
 * Where the user came from to a screen, for analytics. getSource joins two sources into the text
 * that is sent, e.g. Link.getSource(Push) is "link/push".
 */
sealed class NavigationSource(val name: String) {
    fun getSource(from: NavigationSource): String = "$name/${from.name}"

    object Link : NavigationSource("link")
    object Bookmark : NavigationSource("bookmark")
    object Push : NavigationSource("push")
    object Widget : NavigationSource("widget")

    /** An article reached from the named source. */
    class Article(source: String) : NavigationSource("article/$source")
}
