/*
 * Holds one motorsport event as data: it extends Event with a properties block and a list of
 * per-participant results, and nests wrapper types that hold a single event or a list of events.
 * Every field is private, with no setter and no constructor that assigns it, so values can only
 * reach it by reflection, such as a JSON mapper filling fields by name. Callers then read the
 * values through the getters.
 */
package dk.tv2.sport.model.sport.motorsport;

import dk.tv2.sport.model.sport.Event;
import dk.tv2.sport.model.sport.Participant;

import java.util.List;

public class FormulaEvent extends Event {

    private EventProperties motorsportEventProperties;

    /**
     * Results stay in whatever order they were filled in. Nothing here sorts them, although
     * FormulaResult is Comparable by rankSort.
     */
    private List<FormulaResult> motorsportEventResults;

    public EventProperties getMotorsportEventProperties() {
        return motorsportEventProperties;
    }

    public List<FormulaResult> getMotorsportEventResults() {
        return motorsportEventResults;
    }


    /**
     * This is a non-static inner class, so by the language each instance belongs to an enclosing
     * FormulaEvent. It holds one event under the name motorsportEvent.
     */
    public class Wrapper {
        private FormulaEvent motorsportEvent;

        public FormulaEvent getMotorsportEvent() {
            return motorsportEvent;
        }
    }

    /**
     * Also non-static, so it needs an enclosing FormulaEvent instance; it holds a list of events
     * under motorsportEvents.
     */
    public class ListWrapper {
        private List<FormulaEvent> motorsportEvents;

        public List<FormulaEvent> getMotorsportEvents() {
            return motorsportEvents;
        }
    }

    /**
     * Static nested holder of track, lap and race-state details. Safety car, track condition,
     * fastest lap time and weather stay raw strings and are not parsed here.
     */
    public static class EventProperties {
        private double kilometers;
        private int laps;
        private int round;
        private boolean live;
        private int currentLap;
        private String safetyCar;
        private String trackCondition;
        private String fastestLapTime;
        private String weather;
        private String comment;
        private FastestLapParticipant fastestLapParticipant;
        private String trackName;

        public boolean isLive() {
            return live;
        }

        public int getLaps() {
            return laps;
        }

        public int getRound() {
            return round;
        }

        public double getKilometers() {
            return kilometers;
        }

        public String getWeather() {
            return weather;
        }

        public int getCurrentLap() {
            return currentLap;
        }

        public FastestLapParticipant getFastestLapParticipant() {
            return fastestLapParticipant;
        }

        public String getFastestLapTime() {
            return fastestLapTime;
        }

        public String getSafetyCar() {
            return safetyCar;
        }

        public String getTrackName() {
            return trackName;
        }

        public String getTrackCondition() {
            return trackCondition;
        }

        public String getComment() {
            return comment;
        }
    }

    /**
     * Identifies the fastest-lap driver by an id, a number and a Participant.
     */
    public static class FastestLapParticipant {
        private String id;
        private int number;
        private Participant participant;

        public String getId() {
            return id;
        }

        public int getNumber() {
            return number;
        }

        public Participant getParticipant() {
            return participant;
        }
    }
}
