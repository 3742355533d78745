/*
 * One statistic compared between two sides: value1 and value2 with their labels, a caption and a
 * type string. isTypePlain and isTypePercent compare the type against the two constants, so any
 * other type, null included, answers false to both.
 */
package dk.tv2.sport.model.sport.teamsport;

public class TeamEventSingleStats {

    /**
     * Matched exactly by equals, so letter case must agree.
     */
    public static final String TYPE_PERCENT = "percent";
    public static final String TYPE_PLAIN = "plain";

    private String id;
    private String type;
    private String label;
    private int value1;
    private int value2;
    private String value1Label;
    private String value2Label;


    public TeamEventSingleStats(String id, String type, String label, int value1, int value2, String value1Label, String value2Label) {
        this.id = id;
        this.type = type;
        this.label = label;
        this.value1 = value1;
        this.value2 = value2;
        this.value1Label = value1Label;
        this.value2Label = value2Label;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public int getValue1() {
        return value1;
    }

    public int getValue2() {
        return value2;
    }

    public String getValue1Label() {
        return value1Label;
    }

    public String getValue2Label() {
        return value2Label;
    }

    /**
     * Calling equals on the constant keeps a null type from throwing; the result is simply false.
     */
    public boolean isTypePlain() {
        return TYPE_PLAIN.equals(type);
    }

    public boolean isTypePercent() {
        return TYPE_PERCENT.equals(type);
    }
}
