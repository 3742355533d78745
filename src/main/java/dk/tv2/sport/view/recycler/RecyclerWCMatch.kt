/*
 * Binds one team-match row in a tournament list, adding a group label, a channel logo, a
 * notification subscribe toggle, a highlight marker and a play button to what the parent class
 * binds. bindViewHolder first lets the parent bind, then casts to the nested ViewHolder, so the
 * row must be built by the nested Factory or the cast throws. The subscribe state lives in the
 * push controller under the event's push tag: the icon is read from it at bind time and written
 * back on each tap. The play button's state depends on streamGuid and on how the start time
 * compares with now.
 */
package dk.tv2.sport.view.recycler

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import dk.tv2.newslibrary.NewsLibrary
import dk.tv2.newsuilibrary.view.recycler.BaseViewHolder
import dk.tv2.sport.R
import dk.tv2.sport.model.controller.UrbanAirshipController
import dk.tv2.sport.model.sport.teamsport.TeamEvent
import dk.tv2.sport.model.sport.teamsport.TeamStage
import dk.tv2.sport.util.PlayAppUtil
import dk.tv2.sport.view.custom.SubscribeButton

import org.joda.time.DateTime

/**
 * When activity is null, the play button views keep whatever the layout or an earlier binding left
 * them with.
 */
class RecyclerWCMatch(
        sportId: String,
        tournamentId: String,
        tournamentName: String,
        isTournamentCup: Boolean,
        stage: TeamStage,
        val event: TeamEvent,
        listener: SubscribeButton.OnTagStateChangeListener,
        val group: String?,
        private val logoRes: Drawable?,
        val activity: Activity?,
        private val streamGuid: String?
) : RecyclerTeamMatch(sportId, tournamentId, tournamentName, isTournamentCup, stage, event, listener) {


    override fun bindViewHolder(viewHolder: BaseViewHolder) {
        super.bindViewHolder(viewHolder)
        val vh = viewHolder as ViewHolder
        vh.matchGroup?.text = group
        vh.channel.setImageDrawable(logoRes)

        // This cast throws if the library's push controller is not an UrbanAirshipController.
        val airshipController = NewsLibrary.getPushController() as UrbanAirshipController
        vh.setSubscriped(airshipController.isTagEnabled(event.pushTag))

        vh.notifications.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                // With a known start date, the tag expires at midnight of the start day plus two
                // days, so a 20:00 start on one day expires at 00:00 two days later. Without a
                // start date, it expires 30 days from now.
                val expiration = event.parsedStartDate?.withTimeAtStartOfDay()?.plusDays(SHORT_EXPIRATION) ?: DateTime.now().plusDays(LONG_EXPIRATION)

                // The state is read again at click time rather than taken from bind, so repeated
                // taps alternate between on and off.
                val isEnabled = airshipController.isTagEnabled(event.pushTag)
                vh.setSubscriped(!isEnabled)
                airshipController.setTagEnabled(event.pushTag, !isEnabled, expiration.millis)
                makeNotificationToast(vh.context, !isEnabled, event).show()
            }
        })
        // The match is case-sensitive against the event name. INVISIBLE keeps the marker's space
        // in the layout.
        vh.danishHighlight.visibility = if (event.name.contains(HIGHLIGHT_PARAMETER)) View.VISIBLE else View.INVISIBLE
        //Show notifications for all games except the finished games

        vh.notifications.visibility = if (event.statusType != EVENT_STATUS_FINISHED) View.VISIBLE else View.INVISIBLE


        // There are three cases. A future start shows the logo without a click action. A start
        // within the last two hours makes it clickable; for example, a 19:00 start is active at
        // 20:30 but inactive at 21:30. Anything else, including a null streamGuid or a null date,
        // hides it.
        if (activity != null) {
            if (streamGuid != null && event.parsedStartDate != null && event.parsedStartDate!!.isAfterNow) {
             setPlayLogoVisible(vh)
            } else if (streamGuid != null && event.parsedStartDate != null && event.parsedStartDate!!.isBeforeNow && event.parsedStartDate!!.plusHours(2).isAfterNow) {
                setPlayLogoActive(vh, activity, streamGuid)
            } else {
                setPlayLogoInActive(vh)
            }
        }


    }


    private fun setPlayLogoActive(vh: ViewHolder, activity: Activity, streamGuid: String) {

        vh.playLogo.setImageResource(R.drawable.play)
        vh.playLogo.visibility = View.VISIBLE
        vh.txtWatchNow.visibility = View.VISIBLE
        vh.txtWatchNow.setTextColor(activity.resources.getColor(R.color.tv2_black))
        // The click hands the stream id to PlayAppUtil, using this activity as the context.
        vh.playLogo.setOnClickListener {
            PlayAppUtil.openPlay(activity, streamGuid)
        }
    }

    private fun setPlayLogoInActive(vh: ViewHolder) {
        vh.playLogo.visibility = View.INVISIBLE
        vh.txtWatchNow.visibility = View.INVISIBLE
        // The listener is cleared because a recycled holder may still carry one from an earlier
        // active binding.
        vh.playLogo.setOnClickListener(null)
    }

    private fun setPlayLogoVisible(vh: ViewHolder) {
        vh.playLogo.visibility = View.VISIBLE
        vh.txtWatchNow.visibility = View.VISIBLE
        // The listener is cleared here too, so a pre-match logo cannot open a stream left over
        // from a recycled row.
        vh.playLogo.setOnClickListener(null)
    }


    /**
     * The message names the home and away participants, joined as "home-away".
     */
    private fun makeNotificationToast(context: Context, signedUp: Boolean, event: TeamEvent): Toast {
        val signedUpMsg = String.format("Du vil nu modtage notifikationer på %s-%s", event.homeEventParticipant.participant.name, event.awayEventParticipant.participant.name)
        val signedOffMsg = String.format("Du vil ikke længere modtage notifikationer på %s-%s", event.homeEventParticipant.participant.name, event.awayEventParticipant.participant.name)
        return Toast.makeText(context, if (signedUp) signedUpMsg else signedOffMsg, Toast.LENGTH_LONG)
    }


    companion object {
        const val HIGHLIGHT_PARAMETER = "Denmark"

        const val SHORT_EXPIRATION = 2
        const val LONG_EXPIRATION = 30

        const val EVENT_STATUS_FINISHED = "finished"
    }

    class Factory : RecyclerTeamMatch.Factory() {
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            val view = inflater.inflate(R.layout.recycler_team_match_fifa_wc, parent, false)
            return ViewHolder(view)
        }
    }

    class ViewHolder(itemView: View) : RecyclerTeamMatch.ViewHolder(itemView) {

        /**
         * The type is nullable so layouts without this view still work; bind writes to it through
         * a safe call.
         */
        val matchGroup = itemView.findViewById<TextView?>(R.id.match_group)
        val channel = itemView.findViewById<ImageView>(R.id.tv_channel_logo)
        val notifications = itemView.findViewById<ImageView>(R.id.match_subscribe_btn)
        val playLogo = itemView.findViewById<ImageView>(R.id.play_logo)
        val danishHighlight = itemView.findViewById<View>(R.id.danish_highlight)
        val txtWatchNow = itemView.findViewById<TextView>(R.id.tvWatchNowTxt)

        /**
         * This changes only the icon; the tag itself is changed by the caller through the push
         * controller.
         */
        fun setSubscriped(value: Boolean) {
            notifications.setImageResource(if (value) R.drawable.button_subscribe_on else R.drawable.button_subscribe_off)
        }
    }


}
