package dk.tv2.android.core.sharedsport.domain.entity.table

/**
 * The shape a SHAPE cell draws.
 */
enum class ColumnShapeType {
    CIRCLE, RECTANGLE,
}
