/*
 * Gson model of one event: id, name, start and end times in both numeric and ISO string form, a
 * started flag, an optional image and custom fields, and timing integers.
 */
package dk.tv2.sport.live.lvis.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class LvisEventResponse(@SerializedName("id") val id: String,
                   @SerializedName("name") val name: String,
                   @SerializedName("start_at") val startAt: Long,
                   @SerializedName("start_at_iso") val startAtIso: String,
                   @SerializedName("end_at") val endAt: Long,
                   @SerializedName("end_at_iso") val endAtIso: String,
                   @SerializedName("started") val started: Boolean,
                   @SerializedName("image_url") val imageUrl: String?,
                   @SerializedName("custom_fields") val customFields: CustomFieldsResponse?,
                   @SerializedName("extra_time") val extraTime: Int,
                   @SerializedName("duration") val duration: Int,
                   @SerializedName("original_duration") val originalDuration: Int,
                   @SerializedName("digest") val digest: String)
