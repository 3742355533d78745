/*
 * Service message severity levels 1 to 4, plus UNKNOWN_SEVERITY carrying -1.
 */
package dk.tv2.ovp.core.model.servicestatus;

public enum  MessageSeverity {
    SEVERITY_1(1),SEVERITY_2(2),SEVERITY_3(3),SEVERITY_4(4),UNKNOWN_SEVERITY(-1);
    private int severity;

    MessageSeverity(int severity) {
        this.severity = severity;
    }

    public int getSeverity() {
        return severity;
    }

    /**
     * Linear search over values(). For example, fromValue(3) gives SEVERITY_3, and 0 or 5 fall
     * through to UNKNOWN_SEVERITY.
     */
    public static MessageSeverity fromValue(int severity){
        for(MessageSeverity messageSeverity: MessageSeverity.values()){
            if(messageSeverity.severity == severity){
                return messageSeverity;
            }
        }
        return UNKNOWN_SEVERITY;
    }
}
