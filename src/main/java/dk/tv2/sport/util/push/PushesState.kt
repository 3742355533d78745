/*
 * Carries push enabled state, a section title, and whether pushes exist.
 */
package dk.tv2.sport.util.push

class PushesState(
    val isEnabled: Boolean,
    val sectionTitle: String = "",
    val pushExists: Boolean = true
)
