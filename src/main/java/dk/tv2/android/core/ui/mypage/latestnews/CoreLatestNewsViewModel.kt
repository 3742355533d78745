/*
 * Loads the subjects once when the view model starts and joins them with the followed ids from
 * CoreLatestNewsSettings into one state. The loading result sits in loaded, and state combines it
 * with the settings flow, so following or unfollowing updates the screen without reloading
 * subjects.
 */
package dk.tv2.android.core.ui.mypage.latestnews

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.tv2.android.core.editorial.domain.entity.subject.Subject
import dk.tv2.android.core.editorial.domain.repository.subject.SubjectRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

data class CoreLatestNewsState(
    val isLoading: Boolean = true,
    val isError: Boolean = false,
    val subjects: List<Subject> = emptyList(),
    val followedSubjectIds: Set<String> = emptySet(),
)

/**
 * Lists the subjects from the core backend and which of them the user follows in latest news.
 */
@HiltViewModel
class CoreLatestNewsViewModel @Inject constructor(
    private val subjectRepository: SubjectRepository,
    private val settings: CoreLatestNewsSettings,
) : ViewModel() {

    private val loaded = MutableStateFlow(CoreLatestNewsState())

    /**
     * Starts from loaded.value, which has isLoading true and no followed ids until combine first
     * emits.
     */
    val state: StateFlow<CoreLatestNewsState> = combine(loaded, settings.followedSubjectIds) { state, followed ->
        state.copy(followedSubjectIds = followed)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, loaded.value)

    init {
        viewModelScope.launch {
            loaded.value = try {
                // The subjects fetched at the app's start are used when there are any.
                val subjects = subjectRepository.subjects.ifEmpty { subjectRepository.getSubjects() }
                // An empty list from getSubjects still counts as loaded, with no error and no
                // rows.
                CoreLatestNewsState(isLoading = false, subjects = subjects)
            } catch (e: Exception) {
                Timber.e(e)
                CoreLatestNewsState(isLoading = false, isError = true)
            }
        }
    }

    fun onSubjectClick(subject: Subject) {
        // Toggles from the current state: with followed {"7"}, clicking subject 7 calls
        // setFollowed("7", false).
        settings.setFollowed(subject.id, subject.id !in state.value.followedSubjectIds)
    }
}
