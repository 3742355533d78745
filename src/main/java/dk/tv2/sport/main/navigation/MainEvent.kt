/*
 * Sealed set of main-screen events; an exhaustive when over MainEvent must handle both cases.
 */
package dk.tv2.sport.main.navigation

import dk.tv2.android.core.editorial.domain.data.network.response.viewitem.ContentType

sealed class MainEvent {
    data class OnShowWidgetConfiguration(val widgetId: Int) : MainEvent()
    /**
     * Opening an article needs all four values.
     */
    data class OnShowArticle(val articleId: String, val pinnedViewId: String, val navigationSource: String, val contentType: ContentType) : MainEvent()
}
