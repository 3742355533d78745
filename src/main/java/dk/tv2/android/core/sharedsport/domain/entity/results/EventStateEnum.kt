package dk.tv2.android.core.sharedsport.domain.entity.results

/**
 * Where an event stands: not started, running, interrupted, finished, or called off.
 */
enum class EventStateEnum {
    NOTSTARTED,
    INPROGRESS,
    INTERRUPTED,
    FINISHED,
    CANCELLED,
    DELETED,
    UNKNOWN,
}
