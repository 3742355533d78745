/*
 * One player entry of a lineup: an id and number, a position and shirt number, a numeric type with
 * its display name, and the linked base Participant. Every getter returns its field as stored;
 * nothing is checked or derived here.
 */
package dk.tv2.sport.model.sport.teamsport;

import dk.tv2.sport.model.sport.Participant;

public class TeamEventLineupsParticipant {
    private String id;
    private int number;
    private int pos;
    private int shirtNumber;
    private Participant participant;
    private int type;
    private String typeName;

    public String getId() {
        return id;
    }

    public int getNumber() {
        return number;
    }

    public int getPos() {
        return pos;
    }

    public int getShirtNumber() {
        return shirtNumber;
    }

    public Participant getParticipant() {
        return participant;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }
}
