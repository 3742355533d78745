package dk.tv2.ovp.core.model.servicestatus;

/**
 * State of a service message, read from its raw string (compared without case).
 */
public enum MessageState {
    ACTIVE("active"), RESOLVED("resolved"), UNKNOWN_STATE(null);
    private String state;

    MessageState(String state) {
        this.state = state;
    }

    /**
     * A null or unknown string maps to UNKNOWN_STATE.
     */
    public static MessageState fromValue(String state) {
        for (MessageState messageState : MessageState.values()) {
            if (messageState.state != null && messageState.state.equalsIgnoreCase(state)) {
                return messageState;
            }
        }
        return UNKNOWN_STATE;
    }
}
