package dk.tv2.android.core.push.domain.entity

/** A push topic; isSelected says whether the user gets its notifications. */
data class PushTag(
    val tag: String = "",
    val title: String = "",
    val isSelected: Boolean = false,
)
