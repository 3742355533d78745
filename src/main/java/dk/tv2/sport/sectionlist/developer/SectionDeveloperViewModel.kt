/*
 * Holds one SectionDeveloperState whose callbacks point at this view model's private handlers.
 * Every text change, including clear and paste, goes through onTextValueChange, which saves the
 * text and clears the error; opening trims, resolves, then deep-links.
 */
package dk.tv2.sport.sectionlist.developer

import android.net.Uri
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.tv2.android.core.editorial.domain.repository.resolve.ResolveRepository
import dk.tv2.android.core.editorial.ui.resolver.CoreResolveBridge
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Resolves a urn typed or pasted by hand and, when the backend knows it, opens it as a news list
 * through the app's newsList deep link; the typed text survives recreation.
 */
@HiltViewModel
class SectionDeveloperViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val resolveBridge: CoreResolveBridge,
    private val resolveRepository: ResolveRepository,
) : ViewModel() {

    /**
     * After recreation only the text is restored, so the cursor starts at position 0.
     */
    private val _state = MutableStateFlow(
        SectionDeveloperState(
            onClearTextField = ::onClearTextField,
            onOpenUrlClick = ::onOpenUrlClick,
            onPasteClick = ::onPasteClick,
            onTextValueChange = ::onTextValueChange,
            searchText = TextFieldValue(savedStateHandle.get<String>(KEY_SEARCH_TEXT).orEmpty()),
        )
    )
    val state: StateFlow<SectionDeveloperState> = _state.asStateFlow()

    private fun onTextValueChange(value: TextFieldValue) {
        savedStateHandle[KEY_SEARCH_TEXT] = value.text
        _state.update { it.copy(searchText = value, isError = false) }
    }

    private fun onClearTextField() = onTextValueChange(TextFieldValue(""))

    /**
     * The cursor lands after the pasted text: a 20-character urn gives the collapsed selection
     * 20..20.
     */
    private fun onPasteClick(text: AnnotatedString) =
        onTextValueChange(TextFieldValue(text.text, selection = TextRange(text.length)))

    private fun onOpenUrlClick(urn: String) {
        val trimmed = urn.trim()
        // A blank or all-space urn shows the error without any request.
        if (trimmed.isEmpty()) {
            _state.update { it.copy(isError = true) }
            return
        }
        _state.update { it.copy(isLoading = true, isError = false) }
        viewModelScope.launch {
            // A thrown exception becomes null, so a failed resolve shows the error and sends no
            // deep link.
            val response = runCatching { resolveRepository.resolve(trimmed) }.getOrNull()
            _state.update { it.copy(isLoading = false, isError = response == null) }
            if (response != null) {
                // Both values are URL-encoded so an '&', '=' or space cannot break the query; a
                // missing title gives an empty title parameter.
                resolveBridge.onOpenDeepLink("dk.tv2.sport://newsList?id=${Uri.encode(trimmed)}&title=${Uri.encode(response.title.orEmpty())}")
            }
        }
    }

    private companion object {
        const val KEY_SEARCH_TEXT = "searchText"
    }
}
