package dk.tv2.sport.ui.teamsport.event.lineup

/**
 * Defines different modes for displaying the football field
 */
enum class FieldDisplayType {
    /**
     * Shows the entire field
     */
    FULL_FIELD,
    
    /**
     * Shows only the top half of the field
     */
    TOP_HALF,
    
    /**
     * Shows only the bottom half of the field
     */
    BOTTOM_HALF
}
