// Stand-in for the Yospace server-side ad analytics SDK (com.yospace.*), of which only HttpConnection ships
// here: no ad-insertion service stands behind it; a live session follows the player and reports no ads.
package com.yospace.util.event;

public class Event<T> {
    private final T payload;

    public Event(T payload) {
        this.payload = payload;
    }

    public T getPayload() {
        return payload;
    }
}
