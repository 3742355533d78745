/*
 * Immutable state for the section developer screen: four event callbacks plus error, loading and
 * search-field values, starting with an empty field and both flags false.
 */
package dk.tv2.sport.sectionlist.developer

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue

public data class SectionDeveloperState(
  public val onClearTextField: () -> Unit,
  public val onOpenUrlClick: (String) -> Unit,
  public val onPasteClick: (AnnotatedString) -> Unit,
  public val onTextValueChange: (TextFieldValue) -> Unit,
  public val isError: Boolean = false,
  public val isLoading: Boolean = false,
  public val searchText: TextFieldValue = TextFieldValue(""),
)
