package dk.tv2.android.core.editorial.ui.widget.teaser

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dk.tv2.android.core.editorial.domain.repository.resolve.ResolveRepository

/** What the home-screen widget, which Hilt does not inject, takes from the app's graph. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface TeaserHomeScreenWidgetEntryPoint {
    fun resolveRepository(): ResolveRepository

    fun teaserHomeScreenWidgetSettings(): TeaserHomeScreenWidgetSettings
}
