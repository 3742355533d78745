package dk.tv2.sport.radio

import androidx.core.util.Consumer
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The subscribers of one event source, each held once in the order they came; one may leave while
 * the others are told.
 */
class Subscribtor<T : Any> {
    private val subscribers = CopyOnWriteArraySet<T>()

    fun addEventListener(subscriber: T) {
        subscribers.add(subscriber)
    }

    fun removeEventListener(subscriber: T) {
        subscribers.remove(subscriber)
    }

    fun clearSubscribers() {
        subscribers.clear()
    }

    fun performOnAll(action: Consumer<T>) {
        subscribers.forEach { action.accept(it) }
    }
}
