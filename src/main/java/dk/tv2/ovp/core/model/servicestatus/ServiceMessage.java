/*
 * Serializable service status message that keeps its severity as a raw int and its state as a raw
 * String, and converts each to an enum only when the matching getter is called.
 */
package dk.tv2.ovp.core.model.servicestatus;

import java.io.Serializable;

public class ServiceMessage implements Serializable {
    public final String id;
    public final String description;
    public final int severity;
    public final String link;
    public final String streamingUrl;
    public final String state;
    public final long created;
    public final long updated;

    public ServiceMessage(final String id, final String description,
            final int severity, final String link,
            final String streamingUrl, final String state, final long created, final long updated) {
        this.id = id;
        this.description = description;
        this.severity = severity;
        this.link = link;
        this.streamingUrl = streamingUrl;
        this.state = state;
        this.created = created;
        this.updated = updated;
    }

    /**
     * The state is converted on every call, and the public state field still holds the original
     * text.
     */
    public MessageState getState(){
        return MessageState.fromValue(this.state);
    }

    /**
     * Severities outside 1 to 4, such as 0 or 7, come back as UNKNOWN_SEVERITY rather than raising
     * an error.
     */
    public MessageSeverity getSeverity() {
        return MessageSeverity.fromValue(this.severity);
    }
}
