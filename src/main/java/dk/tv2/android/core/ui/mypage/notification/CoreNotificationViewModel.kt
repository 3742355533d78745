package dk.tv2.android.core.ui.mypage.notification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.tv2.android.core.push.domain.usecase.PushTagRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Lists the push topics as the push tag repository has them, and turns one on or off there; the
 * app's push controller follows the repository's tags.
 */
@HiltViewModel
class CoreNotificationViewModel @Inject constructor(
    private val pushTagRepository: PushTagRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(CoreNotificationState())
    val state: StateFlow<CoreNotificationState> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            pushTagRepository.observePushTags().collect { tags ->
                _state.value = CoreNotificationState(
                    isLoading = false,
                    topics = tags.map { NotificationTopic(tag = it.tag, title = it.title, isSelected = it.isSelected) },
                )
            }
        }
    }

    fun onTopicClick(topic: NotificationTopic) {
        viewModelScope.launch { pushTagRepository.setPushTagSelected(topic.tag, !topic.isSelected) }
    }
}
