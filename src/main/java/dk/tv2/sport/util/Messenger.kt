/*
 * Shows bottom-bar messages in a CoordinatorLayout for either the front page or one section. Each
 * show call first tries the one-off pending prompts and then the new-section messages. New-section
 * messages are queued in messageList and shown one at a time, and each dismissal brings up the
 * next. currentMessage holds the last prompt or network-error bar, so the next one can dismiss it
 * first.
 */
package dk.tv2.sport.util

import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.BaseTransientBottomBar
import dk.tv2.newslibrary.NewsLibrary
import dk.tv2.newslibrary.model.Section
import dk.tv2.newsuilibrary.listener.ISectionListener
import dk.tv2.newsuilibrary.messages.BaseMessage
import dk.tv2.newsuilibrary.messages.MessageNewSectionAvailable
import dk.tv2.newsuilibrary.messages.MessageNoConnection
import dk.tv2.sport.messages.MessageEditFrontPage
import dk.tv2.sport.messages.MessageEditNotifications1
import dk.tv2.sport.messages.MessagePushTagAvailable
import dk.tv2.sport.messages.MessageRateApp
import dk.tv2.sport.messages.MessageSectionPush

class Messenger(private val layout: CoordinatorLayout, private val listener: ISectionListener) {
    /**
     * Once this map is filled, showNewSectionMessages returns early, and nothing here clears it.
     * New-section messages are therefore built at most once per Messenger.
     */
    private val messagesMap = mutableMapOf<String, BaseMessage>()
    /**
     * A queue whose head is the visible new-section message. While it is non-empty,
     * showPendingMessages does nothing.
     */
    private val messageList = mutableListOf<BaseMessage>()

    private var currentMessage: BaseTransientBottomBar<*>? = null
    private val sectionsController = NewsLibrary.getSectionsController()
    /**
     * A blank value means the front page, because showPendingMessages branches on isBlank.
     */
    private var sectionId: String = ""

    fun showFrontPageMessages() {
        sectionId = ""
        showPendingMessages()
        showNewSectionMessages()
    }

    fun showSectionMessages(sectionId: String) {
        this.sectionId = sectionId
        showPendingMessages()
        showNewSectionMessages()
    }

    /**
     * The default retry does nothing, so the bar can be shown without a retry action.
     */
    fun showNetworkErrorMessage(retry: () -> Unit = {}) {
        currentMessage?.dismiss()
        currentMessage = MessageNoConnection.make(layout) {
            retry()
        }
        currentMessage?.show()
    }

    fun dismiss() {
        currentMessage?.dismiss()
    }

    private fun showNewSectionMessages() {
        if (messagesMap.isNotEmpty()) {
            return
        }

        sectionsController.newSections?.let { sections ->
            if (sections.isEmpty()) return

            // The created messages go into messagesMap. In the map's iteration order they also go
            // into messageList at indexes 0 to n-1, so they sit ahead of any existing entries.
            MessageNewSectionAvailable.createMessages(layout,
                sections,
                object : MessageNewSectionAvailable.ICallback {
                    override fun onGoToSection(section: Section) {
                        listener.onOpenSection(section)
                    }

                    override fun onDismissed(section: Section) {
                        // This removes the head of the queue rather than the given section, then
                        // shows the new head. For example, with three queued, dismissing the first
                        // shows the second.
                        messageList.firstOrNull()?.let {
                            messageList.remove(it)
                        }
                        messageList.firstOrNull()?.show()
                    }

                    override fun onSectionAdded(section: Section) {
                        // no-op
                    }
                }).also { messagesMap.putAll(it) }.values.forEachIndexed { index, message ->
                messageList.add(index, message)
            }
            // Only the head is shown here; the rest wait for onDismissed.
            messageList[0].show()
        }
    }

    private fun showPendingMessages() {
        if (messageList.isNotEmpty()) return
        // The previous bar is dismissed before a new prompt is chosen, so two bars are not
        // stacked.
        currentMessage?.let {
            if (it.isShownOrQueued) it.dismiss()
        }

        if (sectionId.isBlank()) {
            // Each later tryDisplay runs only if the ones before it returned null. So at most one
            // of the four front-page prompts is set per call, and the earlier ones take priority.
            currentMessage = MessageEditNotifications1.tryDisplay(layout)
            if (currentMessage == null) {
                currentMessage = MessagePushTagAvailable.tryDisplay(layout)
            }
            if (currentMessage == null) {
                currentMessage = MessageEditFrontPage.tryDisplay(layout)
            }
            if (currentMessage == null) {
                currentMessage = MessageRateApp.tryDisplay(layout)
            }
        } else {
            currentMessage = MessageSectionPush.tryDisplay(layout, sectionId)
        }
    }
}
