/*
 * Sub-types of a terms condition mapped to their wire strings, with UNKNOWN_SUB_TYPE as the result
 * for unmatched input.
 */
package dk.tv2.ovp.core.model.terms;

import java.io.Serializable;

public enum ConditionSubType implements Serializable {
    INFO("info"), CONSENT("consent"), UNKNOWN_SUB_TYPE("");

    private String value;

    ConditionSubType(String value) {
        this.value = value;
    }

    public String value(){
        return value;
    }

    /**
     * Exact, case-sensitive match: "consent" gives CONSENT, while "Consent" or null gives
     * UNKNOWN_SUB_TYPE.
     */
    public static ConditionSubType fromValue(String value){
        for(ConditionSubType conditionSubType: ConditionSubType.values()){
            if(conditionSubType.value.equals(value)){
                return conditionSubType;
            }
        }
        return UNKNOWN_SUB_TYPE;
    }

    /**
     * Returns the wire string, so logging prints "info", not INFO.
     */
    @Override
    public String toString() {
        return value;
    }
}
