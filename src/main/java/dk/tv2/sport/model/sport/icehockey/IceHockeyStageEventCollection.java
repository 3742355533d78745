/*
 * Ice hockey events grouped by stage. Covariant getters return the concrete IceHockeyStage and
 * List<IceHockeyEvent>, so callers avoid casts. Wrapper holds the list of collections, and every
 * key is mapped to its lowercase "icehockey" JSON name.
 */
package dk.tv2.sport.model.sport.icehockey;

import com.google.gson.annotations.SerializedName;

import dk.tv2.sport.model.sport.teamsport.TeamStageEventCollection;

import java.util.List;

public class IceHockeyStageEventCollection extends TeamStageEventCollection {

    @SerializedName("icehockeyStage")
    private IceHockeyStage iceHockeyStage;
    @SerializedName("icehockeyEvents")
    private List<IceHockeyEvent> iceHockeyEvents;

    @Override
    public IceHockeyStage getStage() {
        return iceHockeyStage;
    }

    @Override
    public List<IceHockeyEvent> getEvents() {
        return iceHockeyEvents;
    }

    public static class Wrapper {

        /**
         * The annotation is needed because the JSON key spells the word in lowercase while the
         * field uses camel case.
         */
        @SerializedName("icehockeyStageEvents")
        private List<IceHockeyStageEventCollection> iceHockeyStageEvents;

        public List<IceHockeyStageEventCollection> getIceHockeyStageEvents() {
            return iceHockeyStageEvents;
        }
    }
}
