// Stand-in for the Yospace server-side ad analytics SDK (com.yospace.*), of which only HttpConnection ships
// here: no ad-insertion service stands behind it; a live session follows the player and reports no ads.
package com.yospace.util.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventSourceImpl<T> {
    private final List<EventListener<T>> listeners = new CopyOnWriteArrayList<>();

    public void addListener(EventListener<T> listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeAllListeners() {
        listeners.clear();
    }

    public boolean hasListeners() {
        return !listeners.isEmpty();
    }

    public void notify(T payload) {
        Event<T> event = new Event<>(payload);
        for (EventListener<T> listener : listeners) listener.handle(event);
    }
}
