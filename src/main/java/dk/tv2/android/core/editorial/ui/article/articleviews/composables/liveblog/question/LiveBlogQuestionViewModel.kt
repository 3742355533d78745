/*
 * Holds the send state of one reader question and runs the send through LiveBlogRepository in
 * viewModelScope.
 */
package dk.tv2.android.core.editorial.ui.article.articleviews.composables.liveblog.question

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.tv2.android.core.editorial.domain.repository.liveblog.LiveBlogRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * IDLE before any send and SENDING while a request runs, then SENT or FAILED. FAILED allows
 * another attempt; SENT has no way out.
 */
enum class QuestionSendState { IDLE, SENDING, SENT, FAILED }

/** Sends a reader's question to the writers of a live blog. */
@HiltViewModel
class LiveBlogQuestionViewModel @Inject constructor(
    private val liveBlogRepository: LiveBlogRepository,
) : ViewModel() {

    private val _sendState = MutableStateFlow(QuestionSendState.IDLE)
    val sendState: StateFlow<QuestionSendState> = _sendState.asStateFlow()

    fun onSend(liveBlogId: String, text: String) {
        if (text.isBlank() || _sendState.value == QuestionSendState.SENDING) return
        // Set before the launch, so a second call arriving before the coroutine runs sees SENDING
        // and returns.
        _sendState.value = QuestionSendState.SENDING
        viewModelScope.launch {
            _sendState.value = try {
                // The text is trimmed before it is sent. A response that is not successful and a
                // thrown exception both end in FAILED.
                if (liveBlogRepository.askQuestion(liveBlogId, text.trim()).isSuccessful) QuestionSendState.SENT else QuestionSendState.FAILED
            } catch (e: Exception) {
                Timber.e(e)
                QuestionSendState.FAILED
            }
        }
    }
}
