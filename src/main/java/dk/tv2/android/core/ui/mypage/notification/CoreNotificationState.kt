package dk.tv2.android.core.ui.mypage.notification

/**
 * One push topic the user can follow: tag is what the push service knows it by.
 */
data class NotificationTopic(
    val tag: String,
    val title: String,
    val isSelected: Boolean,
)

data class CoreNotificationState(
    val isLoading: Boolean = true,
    val topics: List<NotificationTopic> = emptyList(),
)
