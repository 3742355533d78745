/*
 * A recycler adapter preloaded with the item classes the sport screens display, each paired with
 * the object that builds its views. All setup happens in the constructor, so every instance starts
 * with the same set of registrations. Most classes are paired with their own nested Factory
 * through registerType. The ad item and the general table row are the exceptions, using separate
 * classes for that role.
 */
package dk.tv2.sport.adapter;

import dk.tv2.newsuilibrary.adapter.BaseRecyclerAdapter;
import dk.tv2.newsuilibrary.view.recycler.RecyclerAd;
import dk.tv2.newsuilibrary.view.recycler.RecyclerShowMoreButton;
import dk.tv2.sport.view.recycler.GeneralTableRowProvider;
import dk.tv2.sport.view.recycler.RecyclerAdFactory;
import dk.tv2.sport.view.recycler.RecyclerCenteredMessage;
import dk.tv2.sport.view.recycler.RecyclerCountdownItem;
import dk.tv2.sport.view.recycler.RecyclerCyclingEvent;
import dk.tv2.sport.view.recycler.RecyclerCyclingGroupItem;
import dk.tv2.sport.view.recycler.RecyclerCyclingGroups;
import dk.tv2.sport.view.recycler.RecyclerCyclingRaceProfile;
import dk.tv2.sport.view.recycler.RecyclerCyclingResult;
import dk.tv2.sport.view.recycler.RecyclerCyclingStage;
import dk.tv2.sport.view.recycler.RecyclerEventSubscription;
import dk.tv2.sport.view.recycler.RecyclerGeneralTableRow;
import dk.tv2.sport.view.recycler.RecyclerIncident;
import dk.tv2.sport.view.recycler.RecyclerIncidentDivider;
import dk.tv2.sport.view.recycler.RecyclerIncidentText;
import dk.tv2.sport.view.recycler.RecyclerInfoItem;
import dk.tv2.sport.view.recycler.RecyclerMatchStatistics;
import dk.tv2.sport.view.recycler.RecyclerMissingTournament;
import dk.tv2.sport.view.recycler.RecyclerMotorEvent;
import dk.tv2.sport.view.recycler.RecyclerMotorRaceDetail;
import dk.tv2.sport.view.recycler.RecyclerMotorRaceResult;
import dk.tv2.sport.view.recycler.RecyclerMotorStage;
import dk.tv2.sport.view.recycler.RecyclerPromoItem;
import dk.tv2.sport.view.recycler.RecyclerRadioLead;
import dk.tv2.sport.view.recycler.RecyclerSectionTournament;
import dk.tv2.sport.view.recycler.RecyclerSidesHeader;
import dk.tv2.sport.view.recycler.RecyclerSimpleCyclingStage;
import dk.tv2.sport.view.recycler.RecyclerSimpleHeader;
import dk.tv2.sport.view.recycler.RecyclerSimpleMotorStage;
import dk.tv2.sport.view.recycler.RecyclerSimpleText;
import dk.tv2.sport.view.recycler.RecyclerSoccerLineup;
import dk.tv2.sport.view.recycler.RecyclerSportsHeader;
import dk.tv2.sport.view.recycler.RecyclerTeamMatch;
import dk.tv2.sport.view.recycler.RecyclerTeamMatchHeader;
import dk.tv2.sport.view.recycler.RecyclerTvEvent;
import dk.tv2.sport.view.recycler.RecyclerWCMatch;

public class SportRecyclerAdapter extends BaseRecyclerAdapter
{
    public SportRecyclerAdapter()
    {
        // RecyclerAd and RecyclerShowMoreButton come from the shared UI library. RecyclerAd is
        // paired with RecyclerAdFactory from this app rather than a nested Factory, while the
        // show-more button keeps its own nested Factory.
        registerType(RecyclerAd.class, new RecyclerAdFactory());
        registerType(RecyclerShowMoreButton.class, new RecyclerShowMoreButton.Factory());
        // Each registration is independent of the others. A further item type needs one more line
        // pairing its class with a new instance of its factory.
        registerType(RecyclerCountdownItem.class, new RecyclerCountdownItem.Factory());
        registerType(RecyclerCyclingEvent.class, new RecyclerCyclingEvent.Factory());
        registerType(RecyclerCyclingGroupItem.class, new RecyclerCyclingGroupItem.Factory());
        registerType(RecyclerCyclingGroups.class, new RecyclerCyclingGroups.Factory());
        registerType(RecyclerPromoItem.class, new RecyclerPromoItem.Factory());
        registerType(RecyclerCyclingRaceProfile.class, new RecyclerCyclingRaceProfile.Factory());
        registerType(RecyclerCyclingStage.class, new RecyclerCyclingStage.Factory());
        // RecyclerGeneralTableRow is the one class registered with registerTypes and a
        // GeneralTableRowProvider instead of registerType and a single nested Factory, so its
        // views are supplied through that provider.
        registerTypes(RecyclerGeneralTableRow.class, new GeneralTableRowProvider());
        registerType(RecyclerIncident.class, new RecyclerIncident.Factory());
        registerType(RecyclerIncidentDivider.class, new RecyclerIncidentDivider.Factory());
        registerType(RecyclerIncidentText.class, new RecyclerIncidentText.Factory());
        registerType(RecyclerInfoItem.class, new RecyclerInfoItem.Factory());
        registerType(RecyclerMatchStatistics.class, new RecyclerMatchStatistics.Factory());
        registerType(RecyclerMotorEvent.class, new RecyclerMotorEvent.Factory());
        registerType(RecyclerMotorRaceDetail.class, new RecyclerMotorRaceDetail.Factory());
        registerType(RecyclerMotorRaceResult.class, new RecyclerMotorRaceResult.Factory());
        registerType(RecyclerMotorStage.class, new RecyclerMotorStage.Factory());
        registerType(RecyclerRadioLead.class, new RecyclerRadioLead.Factory());
        registerType(RecyclerSectionTournament.class, new RecyclerSectionTournament.Factory());
        registerType(RecyclerSportsHeader.class, new RecyclerSportsHeader.Factory());
        registerType(RecyclerSimpleCyclingStage.class, new RecyclerSimpleCyclingStage.Factory());
        registerType(RecyclerSimpleHeader.class, new RecyclerSimpleHeader.Factory());
        registerType(RecyclerSidesHeader.class, new RecyclerSidesHeader.Factory());
        registerType(RecyclerSimpleMotorStage.class, new RecyclerSimpleMotorStage.Factory());
        registerType(RecyclerSimpleText.class, new RecyclerSimpleText.Factory());
        registerType(RecyclerSoccerLineup.class, new RecyclerSoccerLineup.Factory());
        registerType(RecyclerTeamMatch.class, new RecyclerTeamMatch.Factory());
        registerType(RecyclerTeamMatchHeader.class, new RecyclerTeamMatchHeader.Factory());
        registerType(RecyclerCenteredMessage.class, new RecyclerCenteredMessage.Factory());
        registerType(RecyclerCyclingResult.class, new RecyclerCyclingResult.Factory());
        registerType(RecyclerEventSubscription.class, new RecyclerEventSubscription.Factory());
        registerType(RecyclerWCMatch.class, new RecyclerWCMatch.Factory());
        registerType(RecyclerTvEvent.class, new RecyclerTvEvent.Factory());
        registerType(RecyclerMissingTournament.class, new RecyclerMissingTournament.Factory());

    }
}
