package dk.tv2.android.core.editorial.ui.teaserlist

import dk.tv2.android.core.editorial.domain.data.network.response.viewitem.GenericNewsTeaser

data class TeaserListState(
    val isLoading: Boolean = true,
    val isError: Boolean = false,
    val title: String? = null,
    val teasers: List<GenericNewsTeaser> = emptyList(),
)
