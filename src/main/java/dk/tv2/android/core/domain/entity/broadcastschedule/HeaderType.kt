package dk.tv2.android.core.domain.entity.broadcastschedule

/** Which day a schedule header stands for, relative to today. */
enum class HeaderType {
    PAST,
    YESTERDAY,
    TODAY,
    TOMORROW,
    FUTURE,
}
