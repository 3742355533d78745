/*
 * Team event: a main preview plus its pages, which default to empty.
 */
package dk.tv2.sport.domain.entity.teamevent

import dk.tv2.android.core.sharedsport.domain.entity.Page
import dk.tv2.android.core.sharedsport.domain.entity.results.TeamEventPreview

data class TeamEvent(
    val main: TeamEventPreview,
    val pages: List<Page> = emptyList(),
)
