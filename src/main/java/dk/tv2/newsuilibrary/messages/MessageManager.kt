package dk.tv2.newsuilibrary.messages

import com.google.android.material.snackbar.BaseTransientBottomBar

/**
 * A wrapper class to handle showing multiple [BaseMessage] instances at a time, without risking
 * them being displayed at the same time.
 */
class MessageManager {

    private var autoShow: Boolean = false
    /**
     * HashMap iteration order is unspecified, so show() picks an arbitrary queued message, not the
     * oldest.
     */
    private val queue: HashMap<String, BaseMessage> = HashMap()
    private var canShow = true

    fun setAutoShow(autoShow: Boolean): MessageManager {
        this.autoShow = autoShow
        return this
    }

    /**
     * Enqueue a new [BaseMessage] to be displayed. If a [BaseMessage] with the same key already
     * exists, then it won't be overwritten.
     */
    fun enqueue(key: String, message: BaseMessage) {
        // A duplicate key is ignored, unlike the map overload, which overwrites.
        if (!queue.containsKey(key)) {
            queue[key] = message
            if (autoShow && canShow) {
                show()
            }
        }
    }

    /**
     * Enqueue a [HashMap] of [BaseMessage] to be displayed. Will overwrite any previous messages
     * with the same key.
     */
    fun enqueue(messages: HashMap<String, BaseMessage>) {
        queue.putAll(messages)
        if (autoShow && canShow) {
            show()
        }
    }

    fun dequeue(key: String) {
        queue.remove(key)
    }

    fun show() {
        canShow = true
        if (queue.keys.isNotEmpty()) {
            val firstKey = queue.keys.first()
            val message = queue[firstKey]
            val isShown = message?.isShown
            if (hasMessages()) {
                // A head message that is already visible gets no second callback and no second
                // show call.
                if (!isShown!!) {
                    message!!.addCallback(object : BaseTransientBottomBar.BaseCallback<BaseMessage>() {
                        override fun onDismissed(transientBottomBar: BaseMessage, event: Int) {
                            super.onDismissed(transientBottomBar, event)
                            // The dismissed message is removed, and the next one shown, only while
                            // canShow is set.
                            if (canShow) {
                                dequeue(firstKey)
                                show()
                            }
                            // One-shot: detach so that a re-shown message does not dequeue twice.
                            transientBottomBar.removeCallback(this)
                        }
                    })
                    message.show()
                }
            }
        }
    }

    fun hasMessages(): Boolean {
        return queue.isNotEmpty()
    }
}
