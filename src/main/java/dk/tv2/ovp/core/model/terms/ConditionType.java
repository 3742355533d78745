/*
 * Terms condition categories mapped to their wire strings, with UNKNOWN_TYPE as the result for
 * unmatched input.
 */
package dk.tv2.ovp.core.model.terms;

import java.io.Serializable;

public enum ConditionType implements Serializable{

    PRIVACY_POLICY("privatliv"), TV2_LOGIN("tv2login"), PLAY("play"), UNKNOWN_TYPE("");

    private String value;

    ConditionType(String value) {
        this.value = value;
    }

    public String value(){
        return value;
    }

    /**
     * Exact, case-sensitive lookup: "play" gives PLAY, while "Play" or null gives UNKNOWN_TYPE.
     */
    public static ConditionType fromValue(String value){
        for(ConditionType conditionType: ConditionType.values()){
            if(conditionType.value.equals(value)){
                return conditionType;
            }
        }
        return UNKNOWN_TYPE;
    }

    /**
     * Returns the wire string, for example "tv2login" for TV2_LOGIN, rather than the constant
     * name.
     */
    @Override
    public String toString() {
        return value;
    }
}
