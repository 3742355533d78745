/*
 * Supplies the push library with a custom notification builder: the arguments step picks a channel
 * and a notification ID for each push, and the build step fills the collapsed and expanded custom
 * layouts with the title, alert text and an optional image. The image is fetched synchronously
 * before the notification is built. Pushes whose action values carry either of the two cycling
 * tags are moved onto a fixed channel instead of the resolved one.
 */
package dk.tv2.sport.model.controller

import android.app.Notification
import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.urbanairship.push.PushMessage
import com.urbanairship.push.notifications.NotificationArguments
import com.urbanairship.push.notifications.NotificationProvider
import com.urbanairship.push.notifications.NotificationResult
import com.urbanairship.util.NotificationIdGenerator

import dk.tv2.sport.R

/**
 * Custom default notification provider.
 */
internal class CustomDefaultNotificationProvider : NotificationProvider {
    /**
     * Keys and tags read from the push payload, plus the fixed channel ID that tagged pushes are
     * routed to.
     */
    companion object {
        private const val IMAGE_KEY = "big_picture"
        private const val ROUNDING_RADIUS = 25
        const val TOUR_DE_FRANCE_CHANNEL_ID = "tour_de_france__channel_id"
        private const val TOUR_DE_FRANCE_TAG = "editorial-tdf"
        private const val CYCLING_TAG = "editorial-cycling"

        /**
         * The Urban Airship default channel, used when the push message does not name a
         * notification channel.
         */
        private const val URBAN_AIRSHIP_CHANNEL = "com.urbanairship.default"
    }

    /**
     * Runs before onCreateNotification; the channel ID and notification ID chosen here are read
     * back from the arguments there.
     */
    override fun onCreateNotificationArguments(
        context: Context,
        message: PushMessage,
    ): NotificationArguments {
        // First, resolve the notification channel.
        val channelId = message
            .getNotificationChannel(URBAN_AIRSHIP_CHANNEL)

        // Lookup or generate a notification ID.
        val notificationId = if (message.notificationTag.isNullOrEmpty()) {
            // An untagged push gets a fresh ID, so it never replaces an earlier notification.
            NotificationIdGenerator.nextID()
        } else {
            // A tagged push reuses the tag's hash as its ID, so a second push with the same tag
            // replaces the first one on screen instead of stacking.
            message.notificationTag.hashCode()
        }
        // Build an arguments object which contains all the data necessary to build the notification.
        return NotificationArguments
            .newBuilder(message)
            .setNotificationChannelId(channelId!!)
            .setNotificationId(message.notificationTag, notificationId)
            .build()
    }

    override fun onCreateNotification(
        context: Context,
        arguments: NotificationArguments,
    ): NotificationResult {
        // Both layouts get the same title and alert text; only the image view IDs differ between
        // them.
        val collapsedView =
            RemoteViews(context.packageName, R.layout.notification_collapsed).apply {
                setTextViewText(R.id.collapsedNotificationTitle, arguments.message.title)
                setTextViewText(R.id.collapsedNotificationInfo, arguments.message.alert)
            }

        val expandedView =
            RemoteViews(context.packageName, R.layout.notification_expanded).apply {
                setTextViewText(R.id.expandedNotificationTitle, arguments.message.title)
                setTextViewText(R.id.expandedNotificationInfo, arguments.message.alert)
            }
        // Set bitmap image using Glide
        val stylePayload = arguments.message.stylePayload
        // Without a style payload, or without a "big_picture" entry in it, both image views are
        // hidden so the layouts leave no empty image slot.
        if (stylePayload != null) {
            val gson = Gson()
            val type = object : TypeToken<Map<String, String>>() {}.type
            val payload: Map<String, String> = gson.fromJson(stylePayload, type)
            val imageUrl = payload[IMAGE_KEY]
            if (imageUrl != null) {
                // submit().get() blocks the calling thread until Glide has loaded and transformed
                // the bitmap; a failed load surfaces as an exception from get().
                val bitmapImage = Glide.with(context)
                    .asBitmap()
                    .load(Uri.parse(imageUrl))
                    .transform(CenterInside(), RoundedCorners(ROUNDING_RADIUS))
                    .submit()
                    .get()
                collapsedView.setImageViewBitmap(R.id.imageViewCollapsed, bitmapImage)
                expandedView.setImageViewBitmap(R.id.imageViewExpanded, bitmapImage)
            } else {
                collapsedView.setViewVisibility(R.id.imageViewCollapsed, View.GONE)
                expandedView.setViewVisibility(R.id.imageViewExpanded, View.GONE)
            }
        } else {
            collapsedView.setViewVisibility(R.id.imageViewCollapsed, View.GONE)
            expandedView.setViewVisibility(R.id.imageViewExpanded, View.GONE)
        }
        // A cycling-tagged push ignores the channel chosen in onCreateNotificationArguments and
        // always uses the fixed channel ID.
        val notificationBuilder =
            if (isTourDeFranceNotification(arguments)) {
                NotificationCompat.Builder(
                    context,
                    TOUR_DE_FRANCE_CHANNEL_ID,
                )
            } else {
                NotificationCompat.Builder(context, arguments.notificationChannelId)
            }

        // Auto-cancel dismisses the notification when it is tapped; the custom views replace the
        // standard title and text layout where the system shows them.
        notificationBuilder
            .setAutoCancel(true)
            .setSmallIcon(R.drawable.ic_tv2_logo_white)
            .setColor(ContextCompat.getColor(context, R.color.primary))
            .setContentTitle(arguments.message.title + " ")
            .setContentText(arguments.message.alert.toString())
            .setCustomContentView(collapsedView)
            .setCustomBigContentView(expandedView)
        return NotificationResult.notification(notificationBuilder.build())
    }

    /**
     * Nothing further is done after the notification is created.
     */
    override fun onNotificationCreated(
        context: Context,
        notification: Notification,
        arguments: NotificationArguments,
    ) {
    }

    /**
     * Gathers the string form of every value in every action's JSON list; a null action or list
     * contributes nothing.
     */
    private fun isTourDeFranceNotification(notificationArguments: NotificationArguments): Boolean {
        val pushActions = notificationArguments.message.actions
            .values
            .map { it?.list }
            .flatMap {
                it?.list?.map { jsonValue ->
                    jsonValue.value.toString()
                } ?: listOf()
            }
        if (pushActions.isEmpty()) return false
        // Matching is exact; for example, an action list of ["editorial-cycling"] returns true,
        // but "Editorial-Cycling" does not match.
        for (tag in pushActions) {
            if (tag == TOUR_DE_FRANCE_TAG || tag == CYCLING_TAG) {
                return true
            }
        }
        return false
    }
}
