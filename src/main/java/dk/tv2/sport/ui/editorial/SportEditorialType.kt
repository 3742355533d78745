/*
 * Names three editorial content kinds, each carrying a lowercase string value.
 */
package dk.tv2.sport.ui.editorial

enum class SportEditorialType(val value: String) {
    Frontpage("frontpage"),
    SectionsList("sectionslist"),
    URN("urn"),
}
