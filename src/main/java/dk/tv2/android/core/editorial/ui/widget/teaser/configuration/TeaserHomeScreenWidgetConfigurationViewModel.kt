package dk.tv2.android.core.editorial.ui.widget.teaser.configuration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.tv2.android.core.editorial.domain.repository.subject.SubjectRepository
import dk.tv2.android.core.editorial.ui.widget.teaser.TeaserHomeScreenWidgetSettings
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/** A list a widget can show: its title and the urn its teasers are resolved from. */
data class WidgetListOption(val title: String, val urn: String)

data class TeaserHomeScreenWidgetConfigurationState(
    val appWidgetId: Int? = null,
    val isLoading: Boolean = true,
    val options: List<WidgetListOption> = emptyList(),
    val selectedUrn: String = TeaserHomeScreenWidgetSettings.LATEST_NEWS_URN,
)

/**
 * Chooses the list a home-screen widget shows: the latest news or one of the subjects from the
 * core backend.
 */
@HiltViewModel
class TeaserHomeScreenWidgetConfigurationViewModel @Inject constructor(
    private val subjectRepository: SubjectRepository,
    private val settings: TeaserHomeScreenWidgetSettings,
) : ViewModel() {

    private val _state = MutableStateFlow(TeaserHomeScreenWidgetConfigurationState())
    val state: StateFlow<TeaserHomeScreenWidgetConfigurationState> = _state.asStateFlow()

    /** Loads the choices again, with the list the widget shows now selected. */
    fun onRefresh(appWidgetId: Int) {
        _state.update { it.copy(appWidgetId = appWidgetId, isLoading = true, selectedUrn = settings.urnFor(appWidgetId)) }
        viewModelScope.launch {
            val subjects = try {
                subjectRepository.getSubjects()
            } catch (e: Exception) {
                Timber.e(e)
                emptyList()
            }
            val options = listOf(WidgetListOption("Seneste nyt", TeaserHomeScreenWidgetSettings.LATEST_NEWS_URN)) +
                subjects.map { WidgetListOption(it.title, TeaserHomeScreenWidgetSettings.subjectUrn(it.id)) }
            _state.update { it.copy(isLoading = false, options = options) }
        }
    }

    fun onOptionClick(option: WidgetListOption) {
        _state.update { it.copy(selectedUrn = option.urn) }
    }

    /** Keeps the choice for the widget; false when no widget is being configured. */
    fun onSave(): Boolean {
        val state = _state.value
        val appWidgetId = state.appWidgetId ?: return false
        settings.setUrn(appWidgetId, state.selectedUrn)
        return true
    }
}
